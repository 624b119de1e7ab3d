/*
 * Shows one portal page in a web view with a back button. layout() and url() choose the screen and
 * the page, and TravelActivity and hopcloudActivity override them; onCreate loads the page.
 * JavaScript alerts become toasts, and Back steps through the page history before closing the
 * screen.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

/**
 * A portal page in an AppWebView; TravelActivity and hopcloudActivity are the same with their own
 * layout and page.
 */
public class HelpActivity extends BaseActivity {
    AppWebView mWebView;

    int layout() {
        return R.layout.activity_help;
    }

    String url() {
        return DOMAIN + "/jsps/phone/help.html";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        mWebView = (AppWebView) findViewById(R.id.webView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView.loadUrl(url());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                App.me().toast(message);
                // Confirming the alert and returning true tells the WebView the alert is handled,
                // so no dialog appears and the page's script goes on.
                result.confirm();
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first; only on the first page does it close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
