/*
 * Lets the user pick which service to evaluate: the water, hospital and phone buttons each start
 * RecordEvaluateWebViewActivity with a different "type" extra, and back returns to the previous
 * screen.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.R;

/**
 * 评价
 */
public class RecordEvaluateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_evaluate);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void back() {
        super.onBackPressed();
    }

    @OnClick(R.id.water)
    void waterClick() {
        Intent intent = new Intent(this, RecordEvaluateWebViewActivity.class);
        // This string is sent unchanged as the type query parameter in
        // RecordEvaluateWebViewActivity's page URL.
        intent.putExtra("type", "水费缴纳");
        startActivity(intent);
    }

    @OnClick(R.id.hospital)
    void hospitalClick() {
        Intent intent = new Intent(this, RecordEvaluateWebViewActivity.class);
        intent.putExtra("type", "医院预约");
        startActivity(intent);
    }

    @OnClick(R.id.phone)
    void phoneClick() {
        Intent intent = new Intent(this, RecordEvaluateWebViewActivity.class);
        intent.putExtra("type", "手机充值");
        startActivity(intent);
    }
}
