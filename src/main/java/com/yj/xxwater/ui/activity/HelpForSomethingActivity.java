/*
 * Shows a fixed web page in an in-app WebView and mirrors the page title into the header TextView.
 * JavaScript alerts appear as blocking dialogs. Both the header back button and the hardware back
 * key step through web history before leaving the screen.
 */
package com.yj.xxwater.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

public class HelpForSomethingActivity extends BaseActivity {
    @Bind(R.id.webView)
    AppWebView mWebView;
    @Bind(R.id.title)
    TextView mWebtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_for_something);
        ButterKnife.bind(this);
        getIntent().getStringExtra("id");
        mWebView.loadUrl("http://ggfw.xinxing.gov.cn:80/salvage/pagePhoneList.xhtml");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of passing null to setText.
                mWebtitle.setText("" + title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder b = new AlertDialog.Builder(HelpForSomethingActivity.this);
                b.setTitle("提示").setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });

                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.back)
    void back() {
        // Same logic as onBackPressed, but it calls super.onBackPressed directly, so the result
        // matches the hardware back key.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
