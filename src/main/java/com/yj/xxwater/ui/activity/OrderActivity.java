/*
 * Shows a web order list for the logged-in user's ID card number and turns the page's JavaScript
 * alerts into toasts. The home view closes the activity, and the back view steps back through the
 * page history, falling back to normal back handling when there is none.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.view.AppWebView;

public class OrderActivity extends BaseActivity {
    @Bind(R.id.webView)
    AppWebView mWebView;
    LoginResponse login;
    private TextView home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_online);
        ButterKnife.bind(this);
        home = (TextView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login=App.me().login();
        // The login is read without a null check, and idcard is appended to the query string as it
        // is.
        mWebView.loadUrl("https://portal.example/jsps/order/order_list.html?idcard="+login.idcard);
        Log.d("order",login.idcard);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                App.me().toast(message);
                // confirm() lets the page's alert() call return. Returning true says the alert was
                // handled, so no dialog is shown.
                result.confirm();
                return true;
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        // Steps back through the web history first and leaves the activity only when there is
        // nothing to go back to.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }
}
