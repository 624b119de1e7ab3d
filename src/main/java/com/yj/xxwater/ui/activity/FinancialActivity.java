/*
 * Displays a fixed web page in an in-app WebView, shows its JavaScript alerts as toasts, and uses
 * back to walk web history before leaving.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

public class FinancialActivity extends BaseActivity {
    @Bind(R.id.webView)
    AppWebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        ButterKnife.bind(this);
        mWebView.loadUrl("http://ggfw.xinxing.gov.cn:80/jsps/comprehensiveEvaluationApp/list.html");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                App.me().toast(message);
                    result.confirm();
                return true;
            }
        });
    }

    @OnClick(R.id.back)
    @Nullable
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
