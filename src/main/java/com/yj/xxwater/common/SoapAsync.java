/*
 * Holds one SOAP endpoint (URL plus namespace) and at most one current request for it. execute
 * starts a SoapAsyncTask, which reads the transport and namespace from this object and clears the
 * task field when it finishes.
 */
package com.yj.xxwater.common;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.Log;

import org.ksoap2.transport.HttpTransportSE;

public final class SoapAsync {

    final HttpTransportSE http;
    final String service;
    final String tns;
    SoapAsyncTask task;

    @UiThread
    public SoapAsync(@NonNull String service, @NonNull String tns) {
        Log.d("reg", "service:" + service);
        this.service = service;
        this.tns = tns;
        // One transport is shared by every task this object starts.
        this.http = new HttpTransportSE(service);
        http.debug = false;
    }

    @UiThread
    public SoapAsyncTask execute(@NonNull SoapParams params, @Nullable SoapCallBack callback) {
        // Cancels any earlier request first, so that request reports onCancel instead of a result.
        cancel(true);
        task = new SoapAsyncTask(this, callback);
        task.execute(params);
        return task;
    }

    @UiThread
    public AsyncTask.Status getStatus() {
        // With no task, reports PENDING, the same as a task not yet started.
        return task != null ? task.getStatus() : AsyncTask.Status.PENDING;
    }

    @UiThread
    public boolean cancel(boolean mayInterruptIfRunning) {
        return task != null && task.cancel(mayInterruptIfRunning);
    }

    @UiThread
    public boolean isCancelled() {
        return task != null && task.isCancelled();
    }
}
