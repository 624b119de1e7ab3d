/*
 * Shows a hospital appointment web page inside an AppWebView and answers its JavaScript alert()
 * calls with a native dialog. onCreate sets the layout, binds views, loads one fixed page and
 * installs a chrome client whose onJsAlert holds the page until the user presses the dialog's
 * button.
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

/**医院预约
 */
public class OrderHopActivity extends BaseActivity {

    @Bind(R.id.webView)
    AppWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hop_order);
        // Must follow setContentView, since binding looks up R.id.webView in the inflated layout.
        ButterKnife.bind(this);
        String url = "http://services.example:80/phone/hospital/findManage.xhtml";
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(OrderHopActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });// 设置确定按钮的响应事件
                // Non-cancelable, so the button, which calls result.confirm(), is the only way to
                // close the dialog.
                dialog.setCancelable(false);// 设置对话框采用对画框外事件对画框消失无效
                dialog.create();
                dialog.show();// 对画框显示
                // Returning true tells the WebView this alert is handled here, so the page waits
                // for result.confirm() instead of showing its own dialog.
                return true;
            }
        });
    }
}
