/*
 * Collects name, ID card number and phone, checks them with StringUtil, and passes them as extras
 * to RegTwoActivity. It stays open under step two and closes itself when the success event with
 * RegTwoActivity's tag arrives, so a finished registration leaves neither step on the back stack.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.StringUtil;

import org.simple.eventbus.Subscriber;

/**
 * Registration, step one: name, ID card and phone.
 */
public class RegOneActivity extends BaseActivity {
    EditText mName;
    EditText mIdcard;
    EditText mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_one);
        mName = (EditText) findViewById(R.id.name);
        mIdcard = (EditText) findViewById(R.id.idcard);
        mPhone = (EditText) findViewById(R.id.phone);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
    }

    void onNextClick() {
        String name = mName.getText().toString();
        String idcard = mIdcard.getText().toString();
        String phone = mPhone.getText().toString();
        // Every field is checked instead of stopping at the first failure, so all bad fields show
        // their error at once; e.g. an empty name and a 10-digit phone are both marked.
        boolean cancel = false;
        if (StringUtil.isEmpty(name)) {
            mName.setError("请输入姓名");
            cancel = true;
        }
        if (StringUtil.isEmpty(idcard)) {
            mIdcard.setError("请输入身份证号");
            cancel = true;
        } else if (!StringUtil.matchesIdCard(idcard)) {
            mIdcard.setError("身份证号格式不正确");
            cancel = true;
        }
        if (StringUtil.isEmpty(phone)) {
            mPhone.setError("请输入手机号码");
            cancel = true;
        } else if (!StringUtil.matchesPhone(phone)) {
            mPhone.setError("手机格式不正确");
            cancel = true;
        }
        if (!cancel) {
            // The keyboard is hidden before leaving so it does not stay up over the next screen.
            App.me().hideInput(getWindow());
            Intent intent = new Intent(this, RegTwoActivity.class);
            // These keys must match the ones RegTwoActivity reads with getStringExtra.
            intent.putExtra("name", name);
            intent.putExtra("idcard", idcard);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }

    /**
     * The tag has to equal the one RegTwoActivity posts; the posted ID card is not used here.
     */
    @Subscriber(tag = "RegTwoActivity.onRegSuccess")
    void onRegSuccess(String idcard) {
        finish();
    }
}
