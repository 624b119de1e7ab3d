/*
 * Base fragment that stays registered on the default event bus for its lifetime and handles the
 * outcomes of SOAP requests. A successful SOAP object is turned by Soap2Json into JSON data plus a
 * response header, and both are passed to the two-argument onSuccess, which subclasses override;
 * by default it only toasts the response message. Cancels, errors and parse failures end in
 * toasts, and parse failures are also logged and reported to the crash manager. Subclasses set
 * async and callback; onDestroy cancels any pending request.
 */
package com.yj.xxwater.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import butterknife.ButterKnife;

import com.pgyersdk.crash.PgyCrashManager;
import com.yj.xxwater.App;
import com.yj.xxwater.common.Soap;
import com.yj.xxwater.common.Soap2Json;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapCallBack;
import com.yj.xxwater.common.SoapResponse;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BaseFragment extends Fragment implements Soap, SoapCallBack {

    SoapAsync async;
    SoapCallBack callback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy, so subscriber methods, including subclass ones, get
        // posts only between these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that subclasses bound in onCreateView, since the view is gone
        // while the fragment may live on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // async stays null unless a subclass created it, hence the check.
        if (async != null) {
            async.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "MainActivity.onPageChange")
    void onPageChange(int position) {
        Log.d(getClass().getSimpleName(), "onPageChange pos=" + position);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onCancel() {
        App.me().toast("取消");
    }

    @Override
    public void onError(String msg, Exception e) {
        App.me().toast("网络请求错误");
    }

    @Override
    public void onSuccess(@NonNull SoapObject soapObject) {
        try {
            Soap2Json json = Soap2Json.parse(soapObject);
            // Any exception, whether from parsing or from an overriding onSuccess, is caught
            // below.
            onSuccess(json.data, json.response);
        } catch (Exception e) {
            App.me().toast("数据解析错误");
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
            PgyCrashManager.reportCaughtException(getActivity(), e);
        }
    }

    public void onSuccess(@Nullable JSONObject jsonObject, @NonNull SoapResponse response) throws Exception {
        App.me().toast(response.errmsg);
    }
}
