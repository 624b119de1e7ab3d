/*
 * Gives SoapCallBack empty defaults and turns a raw SOAP reply into parsed data and response. It
 * then calls the two-argument onSuccess that subclasses override, whose default only shows the
 * server's errmsg as a toast.
 */
package com.yj.xxwater.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.yj.xxwater.App;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public abstract class SoapAbstractCallBack implements SoapCallBack {

    @Override
    public void onLoading() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String msg, Exception e) {
    }

    @Override
    public void onSuccess(@NonNull SoapObject soapObject) {
        try {
            Soap2Json root = Soap2Json.parse(soapObject);
            onSuccess(root.data, root.response);
        } catch (Exception e) {
            App.me().toast("数据解析错误");
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }

    }

    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse response) throws Exception {
        App.me().toast(response.errmsg);
    }
}
