/*
 * Shows a query page in a web view with DOM storage enabled. Two exact JavaScript alert texts from
 * that page are turned into short app toasts. The back control steps back through the page history
 * before it leaves the activity.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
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

public class ViolationActivity extends BaseActivity {

    @Bind(R.id.webView) AppWebView mWebView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        ButterKnife.bind(this);

        mWebView.loadUrl("http://203.0.113.10:8899/baseUnitpay/webapp/weizhang/query_traffic.html?province=GD&city=GD_YUNFU");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {@Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d("reg", "message" + message);
                // Only these two exact alert texts get a toast. Any other alert is just logged and
                // dismissed.
                if (message.equals("请输入您看到的验证码！！！")) {
                    App.me().toast("请输入验证码");
                } else if (message.equals("验证码输入有误!")) {
                    App.me().toast("验证码错误");
                }

                // Confirming and returning true marks the alert as handled, so the page script
                // continues and no system dialog appears.
                result.confirm();
                return true;
            }
        });
    }

    @OnClick(R.id.back) void back() {
        // With history, one press goes back one page. With none, the press falls through to the
        // normal activity back behaviour.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
