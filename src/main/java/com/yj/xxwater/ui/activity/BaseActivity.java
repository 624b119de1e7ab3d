/*
 * Shared base for the app's screens. Each screen registers with the event bus and the crash
 * reporter, gets a tinted status bar on KitKat and later, and has shake feedback while it is in
 * front. The class also receives SOAP results: a raw SoapObject is converted by Soap2Json and
 * passed on to the JSON onSuccess, which subclasses override, while cancel and error show toasts.
 * A subclass creates async and callback before it starts a call, and onDestroy cancels any request
 * still held in async.
 */
package com.yj.xxwater.ui.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Soap;
import com.yj.xxwater.common.Soap2Json;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapCallBack;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.ui.listener.SystemBarTintManager;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements Soap, SoapCallBack {
    /**
     * Subclasses that make SOAP calls set this; it stays null otherwise, and onDestroy checks for
     * that.
     */
    SoapAsync async;
    /**
     * Subclasses pass this callback to async.execute; this class never reads it.
     */
    SoapCallBack callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister call in onDestroy; a subclass must call super.onCreate for the
        // pairing to hold.
        EventBus.getDefault().register(this);
        PgyCrashManager.register(this);
        // The translucent status flag and tint exist only from KitKat on, hence this check and
        // @TargetApi on the helper.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.windowBackground);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Adds or clears only the translucent-status bit and leaves the other window flags
            // alone; the change applies through setAttributes.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PgyFeedbackShakeManager.register(this, false); // 检测摇晃打开反馈
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause mirrors onResume, so shake detection runs only while
        // the screen is resumed.
        PgyFeedbackShakeManager.unregister();
        super.onPause();
    }

    /**
     * The base binder ties this method to the back view, so tapping that view acts like the system
     * back key.
     */
    @Nullable
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels a request a subclass started, if there is one, before the screen is torn down.
        if (async != null) {
            async.cancel(true);
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onCancel() {
        App.me().toast("取消");
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onError(String meg, Exception e) {
        // Only the message is logged, not the exception; the user sees a generic network-error
        // toast.
        Log.d("RegOne", "meg:" + meg);
        App.me().toast("网络请求错误");
    }

    @Override
    public void onSuccess(@NonNull SoapObject object) {
        try {
            // A failure while parsing, or in a subclass's JSON onSuccess, lands in the catch
            // below. The user then sees a parse-error toast and the exception is reported to the
            // crash service, so the app does not crash.
            Soap2Json json = Soap2Json.parse(object);
            onSuccess(json.data, json.response);
        } catch (Exception e) {
            App.me().toast("数据解析错误");
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
            PgyCrashManager.reportCaughtException(this, e);
        }
    }

    /**
     * The default toasts the server's errmsg, and subclasses that call super, like ChartActivity,
     * show that toast too; data is marked nullable.
     */
    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse response) throws Exception {
        App.me().toast(response.errmsg);
    }
}
