/*
 * Wraps another SoapCallBack with a progress dialog that shows while the request runs. A result
 * reaches the wrapped callback only if the dialog is still showing, and it is delayed so the
 * dialog stays up for a while. Cancelling the dialog cancels the request through the SoapAsync it
 * was given.
 */
package com.yj.xxwater.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.yj.xxwater.App;

import org.ksoap2.serialization.SoapObject;

public class SoapDialogCallBack extends ProgressDialog implements SoapCallBack, DialogInterface.OnCancelListener {

    final SoapAsync async;
    final SoapCallBack callback;

    public SoapDialogCallBack(@NonNull Context context, @NonNull SoapAsync async, @Nullable SoapCallBack callback) {
        super(context);
        this.async = async;
        this.callback = callback;
        setOnCancelListener(this);
        // Only a back press or code can cancel the dialog; a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Start time of the latest load; onSuccess uses it to keep the dialog visible for at least 600
     * ms.
     */
    long loaddingTimeMillis;

    @Override
    public void onLoading() {
        loaddingTimeMillis = System.currentTimeMillis();
        setMessage("正在加载");
        // Forwards onLoading only when the dialog was hidden, so repeated loads while it shows
        // notify the wrapped callback once.
        if (!isShowing()) {
            show();
            if (callback != null)
                callback.onLoading();
        }
    }

    @Override
    public void onCancel() {
        if (isShowing()) {
            dismiss();
            if (callback != null)
                callback.onCancel();
        }
    }

    @Override
    public void onError(final String msg, final Exception e) {
        Log.d("reg","msg:"+msg);
        // A hidden dialog means the request was already cancelled or finished, so the error is
        // dropped.
        if (!isShowing())
            return;
        setMessage("网络不可用");
        // The failure text stays visible for 3 seconds before dismiss and forwarding; the
        // isShowing check skips forwarding if the user cancelled in the meantime.
        App.me().handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                    if (callback != null)
                        callback.onError(msg, e);
                }
            }
        }, 3000);
    }

    @Override
    public void onSuccess(final SoapObject soapObject) {
        if (!isShowing())
            return;
        // Keeps the dialog up for at least 600 ms from onLoading. For example, a reply after 250
        // ms waits 350 ms, and a reply after 900 ms waits 0.
        long wait = Math.max(600 - (System.currentTimeMillis() - loaddingTimeMillis), 0);
        App.me().handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                    if (callback != null)
                        callback.onSuccess(soapObject);
                }
            }
        }, wait);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel returns false when there is no task or it has already ended, so onCancel is
        // forwarded only when a request was actually cancelled.
        if (async.cancel(true) && callback != null) callback.onCancel();
    }
}
