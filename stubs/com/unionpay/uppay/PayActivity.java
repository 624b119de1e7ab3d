/*
 * Stand-in for the UnionPay payment plug-in's pay screen. No payment service exists here, so it
 * always answers "fail" in the "pay_result" extra and closes. Only test code may deliver
 * "success" (by handing the caller a result of its own).
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
