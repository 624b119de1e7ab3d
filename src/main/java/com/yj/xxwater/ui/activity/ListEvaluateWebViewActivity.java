/*
 * Shows an evaluation web page for one service category. onCreate reads the "type" extra set by
 * the calling menu and the logged-in user's uuid from App.me().login(), joins them into the
 * request query and loads it. JavaScript alerts from the page are shown as a native,
 * non-cancelable dialog. Both the on-screen back button and the system back key first step back
 * through the web history before leaving the screen.
 */
package com.yj.xxwater.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

public class ListEvaluateWebViewActivity extends BaseActivity {

    @Bind(R.id.webView)
    AppWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_evaluate_web_view);
        ButterKnife.bind(this);
        String uuid = App.me().login().uuid;
        String urlPath = "https://portal.example/comprehensive/evaluation/toEvaluationApp.xhtml?type=";
        // If the extra is absent, getStringExtra returns null and the concatenation puts the
        // literal text null into the query.
        String type = getIntent().getStringExtra("type");
        String url = urlPath + type + "&uuid=" + uuid;
        // the uuid is left out of the log
        Log.e("max", "url:" + urlPath + type);
        mWebView.loadUrl(url);
        // Returning true from onJsAlert tells the WebView that this client shows the alert itself;
        // the page's script waits until result.confirm() runs.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ListEvaluateWebViewActivity.this);
                builder.setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                // With no cancel path, the confirm button is the only way to close the dialog, so
                // result.confirm() is reached every time the dialog is dismissed and the page
                // resumes.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        // Example: after one link is followed inside the page, canGoBack is true, so the first
        // press returns to the first page and a second press closes the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();//返回上层页面
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();//返回上层页面
        }
    }

}
