/*
 * Shows the evaluation web page for the service chosen on the previous screen inside an
 * AppWebView. onCreate builds the URL from the "type" intent extra and the logged-in user's uuid,
 * loads it, and turns JavaScript alerts into a native non-cancelable dialog. Both the back view
 * and the system back key step back through the web view's history first and leave the activity
 * only when there is none.
 */
package com.yj.xxwater.ui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

public class RecordEvaluateWebViewActivity extends BaseActivity {

    @Bind(R.id.webView)
    AppWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_evaluate_web_view);
        ButterKnife.bind(this);
        // Requires a logged-in user: login() must be non-null here, since its uuid goes into the
        // URL.
        String uuid = App.me().login().uuid;
        // Uri.Builder percent-encodes the query values, so the Chinese type labels become valid
        // query text.
        String url = Uri.parse("https://services.example/comprehensive/evaluation/pageListEvaluationApp.xhtml")
                .buildUpon()
                .appendQueryParameter("type", getIntent().getStringExtra("type"))
                .appendQueryParameter("uuid", uuid)
                .build()
                .toString();
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RecordEvaluateWebViewActivity.this);
                dialog.setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });// 设置确定按钮的响应事件
                dialog.setCancelable(false);// 设置对话框采用对画框外事件对画框消失无效
                dialog.create().show();// 对画框显示
                // true keeps the page waiting until result.confirm() runs from the button.
                return true;
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
