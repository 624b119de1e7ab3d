/*
 * A form for adding a household number with a remark. It checks both inputs and sends a SOAP
 * "save" request with the logged-in phone. On success it posts a save event, opens
 * NumberListActivity and closes. The inherited async and callback fields are created in onCreate;
 * callback delivers the reply to onSuccess.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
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
import org.simple.eventbus.EventBus;

public class NumberAddActivity extends BaseActivity {

    @Bind(R.id.number)
    EditText mNumber;
    @Bind(R.id.desc)
    EditText mDesc;
    LoginResponse login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_add);
        ButterKnife.bind(this);
        login = App.me().login();
        // Without a login there is no phone to send, so the activity closes without creating async
        // or callback.
        if (login != null) {
            async = new SoapAsync("https://service-host.example/services/RecordService", "http://record.ws.zhsmw.define.com");
            callback = new SoapDialogCallBack(this, async, this);
        } else
            finish();
    }

    @OnClick(R.id.save)
    void onSaveClick() {
        String number = mNumber.getText().toString();
        String desc = mDesc.getText().toString();
        // Every check runs even after one fails, so both fields can show their errors at once.
        boolean isVerify = true;
        if (StringUtil.isEmpty(number)) {
            mNumber.setError("请输入户号");
            isVerify = false;
        } else if (!StringUtil.matchesNumber(number)) {
            mNumber.setError("户号格式不正确");
            isVerify = false;
        }
        if (StringUtil.isEmpty(desc)) {
            mDesc.setError("请输入备注");
            isVerify = false;
        }
        if (isVerify) {
            App.me().hideInput(getWindow());
            SoapParams params = new SoapParams("save");
            params.add("phone", login.phone);
            params.add("code", number);
            params.add("codeName", desc);
            // Type "1" matches the type NumberListActivity's pageList queries, so the new record
            // shows up in that list.
            params.add("type", "1");
            async.execute(params, callback);
        }
    }

    @Override
    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse soapResponse) throws Exception {
        // errcode 1 counts as success; any other code shows the server's errmsg as a toast.
        if (soapResponse.errcode == 1) {
            App.me().toast("添加成功");
            onSaveSuccess();
            startActivity(new Intent(this, NumberListActivity.class));
            finish();
        } else {
            App.me().toast(soapResponse.errmsg);
        }
    }

    void onSaveSuccess() {
        finish();
        // NumberListActivity.onSaveSuccess subscribes to this tag and reloads its list; the
        // boolean sent has no other use there.
        EventBus.getDefault().post(true, "NumberAddActivity.onSaveSuccess");
    }
}
