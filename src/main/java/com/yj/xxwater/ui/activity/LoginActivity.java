/*
 * Logs a user in by id card number over a SOAP service. onCreate builds the client and a dialog
 * callback that receives this activity, so the callback's success path reaches the onSuccess
 * override here. onLoginClick validates the id card, hides the keyboard and sends a loginIdcard
 * request carrying only that number. A reply with error code 0 is parsed into a LoginResponse,
 * passed to App.me().login and posted on the event bus, and the activity finishes. A registration
 * screen can post a new id card back so it is filled in.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.common.StringUtil;
import com.yj.xxwater.entity.LoginResponse;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.idcard)
    EditText mIdcard;
    @Bind(R.id.pwd)
    EditText mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        async = new SoapAsync("https://portal.example/services/OnlineUserService",
                "http://userinfo.ws.service.example");
        // The callback is built after async because it takes the client as an argument. Both
        // fields are inherited from BaseActivity and are reused by every login attempt.
        callback = new SoapDialogCallBack(this, async, this);
    }

    @OnTextChanged(R.id.idcard)
    void onIdcardTextChanged() {
        mIdcard.setError(null);
    }

    @OnTextChanged(R.id.pwd)
    void onPwdTextChanged() {
        mPwd.setError(null);
    }

    @OnClick(R.id.login)
    void onLoginClick() {
        String idcard = mIdcard.getText().toString();
        // Example: an empty field gets the first error and a number that fails the pattern gets
        // the second; in both cases cancel blocks the request. The text-change handlers clear the
        // error again as soon as the user edits.
        boolean cancel = false;
        if (StringUtil.isEmpty(idcard)) {
            mIdcard.setError("请输入身份证号");
            cancel = true;
        } else if (!StringUtil.matchesIdCard(idcard)) {
            mIdcard.setError("身份证号格式不正确");
            cancel = true;
        }
        if (!cancel) {
            App.me().hideInput(getWindow());
            SoapParams params = new SoapParams("loginIdcard");
            params.add("idcard", idcard);
            async.execute(params, callback);
        }
    }

    @OnClick(R.id.reg)
    void onRegClick() {
        startActivity(new Intent(this, RegOneActivity.class));
    }

    @Override
    public void onSuccess(@Nullable JSONObject result, @NonNull SoapResponse response) throws Exception {
        super.onSuccess(result, response);
        if (response.errcode == 0) {
            Log.d("jsondata", result + "");
            LoginResponse login = Json2EntityList.parse(result, LoginResponse.class).get();
            if (login != null) {
                onLoginSuccess(login);
            }
        }
    }

    /**
     * finish() is requested first, but the activity still runs the login hand-off and the bus post
     * before this method returns.
     */
    void onLoginSuccess(LoginResponse response) {
        finish();
        App.me().login(response);
        EventBus.getDefault().post(response, "LoginActivity.onLoginSuccess");
    }

    @Subscriber(tag = "RegTwoActivity.onRegSuccess")
    void onRegSuccess(String idcard) {
        mIdcard.setText(idcard);
    }

}
