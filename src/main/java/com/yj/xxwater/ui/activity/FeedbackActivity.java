/*
 * Sends free-text feedback for the logged-in user to a SOAP service and closes the screen on
 * success. onCreate finishes at once when nobody is logged in, and otherwise creates the client
 * and callback. onSaveClick sends the user's phone and the text, and onSuccess reports the outcome
 * with a toast.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.common.StringUtil;
import com.yj.xxwater.entity.LoginResponse;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    LoginResponse login;
    @Bind(R.id.content)
    EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        login = App.me().login();
        // async, callback and a usable login exist only on the logged-in branch, and onSaveClick
        // depends on all three.
        if (login == null) {
            finish();
        } else {
            async = new SoapAsync("https://ggfw.xinxing.gov.cn/services/VerificationService", "http://verification.ws.zhsmw.define.com");
            callback = new SoapDialogCallBack(this, async, this);
        }
    }


    @OnClick(R.id.save)
    void onSaveClick() {
        String content = mContent.getText().toString();
        // Empty text shows a "content cannot be empty" toast and sends nothing.
        if (StringUtil.isEmpty(content)) {
            App.me().toast("内容不能为空");
        } else {
            App.me().hideInput(getWindow());
            SoapParams params = new SoapParams("feedBack");
            params.add("phone", login.phone);
            params.add("content", content);
            async.execute(params, callback);
        }
    }

    @Override
    public void onSuccess(@Nullable JSONObject json, @NonNull SoapResponse response) throws Exception {
        // This service signals success with errcode 1, unlike CostActivity's check for 0. Success
        // toasts "feedback submitted" and closes the screen.
        if (response.errcode == 1) {
            App.me().toast("反馈成功");
            finish();
        } else {
            App.me().toast(response.errmsg);
        }
    }
}
