/*
 * Lets the user pick one of three recharge amounts and enter a phone number, asks a SOAP service
 * for a payment transaction number, and hands that number to the payment plugin. onCreate creates
 * the SOAP client and callback, and uses the radio group to record the chosen amount in action.
 * onPayClick validates the phone, builds and DES-encrypts a JSON request, and keeps the ciphertext
 * in con. onSuccess starts payment only if the server echoes that same ciphertext, and
 * onActivityResult reads the plugin's outcome. Because con is written only by onPayClick, a
 * response can only lead to payment after this instance has sent a request.
 */
package com.yj.xxwater.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.common.StringUtil;
import com.yj.xxwater.entity.GetBillInfoResponse;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.util.Cost;
import com.yj.xxwater.util.DesUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostActivity extends BaseActivity {

    LoginResponse login;
    /**
     * The logged-in user's phone, or an empty string when nobody is logged in; it is sent as the
     * code field of each request.
     */
    String code;
    GetBillInfoResponse selected;
    /**
     * Ciphertext of the last request sent; onSuccess compares the server's echoed content against
     * it.
     */
    private String con;
    /**
     * Selected amount: 0 until a radio button is checked, then 1, 2 or 3 for mThirty, mFifty and
     * mHundred.
     */
    int action;
    Json2EntityList<GetBillInfoResponse> items;
    @Bind(R.id.rg1)
    RadioGroup mRg;
    @Bind(R.id.pay)
    Button mPay;
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.money_thirty)
    RadioButton mThirty;
    @Bind(R.id.money_fifty)
    RadioButton mFifty;
    @Bind(R.id.money_hundred)
    RadioButton mHundred;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost);
        ButterKnife.bind(this);
        login = App.me().login();
        if (login == null) {
            code = "";
        } else {
            code = login.phone;
        }
        // async and callback are fields of BaseActivity; onPayClick sends every request through
        // them.
        async = new SoapAsync("https://ggfw.xinxing.gov.cn/services/PhoneKeyServices", "http://mob.ws.zhsmw.define.com");
        callback = new SoapDialogCallBack(this, async, this);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides the keyboard on every selection change. A checked id that matches none of
                // the three buttons leaves action unchanged.
                App.me().hideInput(getWindow());
                if (checkedId == mThirty.getId()) {
                    action = 1;
                } else if (checkedId == mFifty.getId()) {
                    action = 2;
                } else if (checkedId == mHundred.getId()) {
                    action = 3;
                }
            }
        });

    }

    @OnClick(R.id.pay)
    void onPayClick() {

        App.me().hideInput(getWindow());
        boolean ok = true;


        // An empty number ("please enter a phone number") or a badly formatted one ("phone format
        // is incorrect") sets an error on the field and blocks the request.
        String phone = mPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            this.mPhone.setError("请输入手机号码");
            ok = false;
        } else if (!StringUtil.matchesPhone(phone)) {
            this.mPhone.setError("手机格式不正确");
            ok = false;
        }


        if (ok) {
            mPay.setEnabled(true);

              // One JSON object carries amt, phone and code. For example, choosing mFifty with
              // phone p sends amt "5000", phone p and the code. onSuccess relies on encryptDES
              // giving the same ciphertext for the same input and key, because it compares con
              // with the echoed text.
              JSONObject json = new JSONObject();
            try {
                if (action == 1) {
                    SoapParams params = new SoapParams("getTn");
                    json.put("amt", "3000");
                    json.put("phone", phone);
                    json.put("code", code);
                    con = DesUtil.encryptDES(json.toString(), "YOUR_KEY");
                    params.add("content",DesUtil.encryptDES(json.toString(),"YOUR_KEY"));
                    async.execute(params,callback);

                } else if (action==2) {
                    SoapParams params = new SoapParams("getTn");
                    json.put("amt", "5000");
                    json.put("phone", phone);
                    json.put("code", code);
                    con = DesUtil.encryptDES(json.toString(), "YOUR_KEY");
                    params.add("content",DesUtil.encryptDES(json.toString(),"YOUR_KEY"));
                    async.execute(params, callback);

                }else if (action==3){
                    SoapParams params = new SoapParams("getTn");
                    json.put("amt","10000");
                    json.put("phone", phone);
                    json.put("code", code);
                    Log.d("reg", "json.toString():" + json.toString());
                    con = DesUtil.encryptDES(json.toString(), "YOUR_KEY");
                    params.add("content",DesUtil.encryptDES(json.toString(),"YOUR_KEY"));
                    async.execute(params,callback);
                }else {
                    App.me().toast("请选择充值面额");
                }
            } catch (Exception e) {

                // JSON or encryption errors are only logged; the user sees no message.
                Log.d("reg","err:",e);
            }


        }
    }

    @Override
    public void onSuccess(@Nullable JSONObject json, @NonNull SoapResponse soapRsp) throws Exception {
            // errcode 0 means success. The row field is a JSON array string: element 0 is a JSON
            // object holding tn, and element 1 is the content the server echoes back.
            if (soapRsp.errcode == 0) {
            String row = json.getString("row");
            JSONArray arr = new JSONArray(row);
            String tn = arr.getString(0);
            String content = arr.getString(1);

            JSONObject jt = new JSONObject(tn);
            String terNum = jt.getString("tn");
            // Payment starts only when con is set and equals the echoed content; otherwise a
            // "payment failed" toast is shown. A null tn on the matching path does nothing.
            Cost cost = new Cost();
            cost.setTn(terNum);
            cost.setContent(content);
            /**
             * 获取返回的内容
             */
                 if (con!=null&&con.equals(content)){
                    if (cost.getTn() != null) {
                        // Hands the transaction number to the payment plugin, whose outcome comes
                        // back through onActivityResult.
                        UPPayAssistEx.startPayByJAR(CostActivity.this, PayActivity.class, null, null,
                                cost.getTn(), "00");
                    }

                } else {


                    App.me().toast("支付失败");
                }
            } else {
                // A non-zero errcode shows the server's own message.
                App.me().toast(soapRsp.errmsg);
            }



    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("pay", "requestCode" + requestCode + "resultCode" + resultCode + "data" + data);
        // A null intent carries no result, so nothing is shown.
        if (data == null) {
            return;
        }

        /**
         * 支付控件返回字符串:
         * success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */

        String str = data.getStringExtra("pay_result");

        // The plugin reports success, fail or cancel in pay_result. Success opens AppraiseActivity
        // with type set to the mobile top-up label.
        if (str.equalsIgnoreCase("success")) {
            Intent intent = new Intent(this, AppraiseActivity.class);
            intent.putExtra("type", "手机充值");
            startActivity(intent);
        } else {

            // Any other result opens a "payment result notice" dialog. fail and cancel get their
            // own messages, and any other value leaves the message unset.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");

            if (str.equalsIgnoreCase("fail")) {
                builder.setMessage("支付失败！");
            } else if (str.equalsIgnoreCase("cancel")) {
                builder.setMessage("用户取消了支付");
            }

            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (false) {
                        CostActivity.this.finish();
                    }
                }
            });
            builder.show();
        }


    }
}
