/*
 * Shows a fixed web page in an in-app WebView. JavaScript alerts become native dialogs, and the
 * back key steps through page history before the screen closes.
 */
package com.yj.xxwater.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

public class DownloadActivity extends BaseActivity {
    @Bind(R.id.webView)
    AppWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        mWebView.loadUrl("http://mc.m.5read.com/other/app/10016.html");
        // Returning true from onJsAlert tells WebView the alert is handled. The page script then
        // waits until result.confirm, which only the OK button calls, so the dialog is
        // non-cancelable: back or outside touches cannot dismiss it without confirming.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(
                        DownloadActivity.this).setTitle("提示").setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });

                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }
        });




    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only when no history is left does it close the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
