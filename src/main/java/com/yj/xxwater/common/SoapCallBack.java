/*
 * Receives the stages of one SOAP request on the UI thread: onLoading before the call, then at
 * most one of onSuccess, onError or onCancel.
 */
package com.yj.xxwater.common;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import org.ksoap2.serialization.SoapObject;

public interface SoapCallBack {

    @UiThread
    void onLoading();

    @UiThread
    void onCancel();

    @UiThread
    void onError(String msg, Exception e);

    @UiThread
    void onSuccess(@NonNull SoapObject soapObject);
}
