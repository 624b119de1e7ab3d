/*
 * Shows a questionnaire web page for the logged-in user and closes once the page reports a
 * successful save. onCreate binds the views, reads the login and the "type" extra, builds the page
 * URL from them and loads it. A chrome client then turns each JavaScript alert into a native
 * dialog and checks its text for the success message.
 */
package com.yj.xxwater.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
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
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.view.AppWebView;

public class AppraiseActivity extends BaseActivity {
    @Bind(R.id.webView)
    AppWebView mWebView;

    LoginResponse login;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appraise);
        ButterKnife.bind(this);

        login = App.me().login();
        type = getIntent().getStringExtra("type");
        // Without a login nothing is loaded, but the screen stays open with an empty web view.
        if (login != null) {
            // type, uuid and username are percent-encoded so spaces or symbols cannot break the
            // query, and comprehensiveID is sent empty.
            String url = "https://portal.example/jsps/comprehensiveEvaluationApp/questionnaires.html?type=" + Uri.encode(type) + "&uuid=" + Uri.encode(login.uuid) + "&name=" + Uri.encode(login.username) + "&comprehensiveID=";
            Log.d("reg", "type:" + url);
            mWebView.loadUrl(url);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                // Returning true below tells WebView that the alert is handled here, and the
                // page's script waits until result.confirm() runs from the OK button.
                AlertDialog.Builder builder = new AlertDialog.Builder(AppraiseActivity.this);
                builder.setTitle("提示").setMessage(message)
                        .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.create().show();

                // An exact match on the success text finishes the activity right after the dialog
                // is shown; any other message leaves the page open.
                if (message.equals("保存评价成功")) {
                    finish();
                }

                return true;
            }
        });
    }

    /**
     * Leaves this screen through the normal back handling; the generated binder ties it to the
     * back view.
     */
    @OnClick(R.id.back)
    void back() {
        super.onBackPressed();
    }
}
