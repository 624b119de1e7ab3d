/*
 * Runs one SOAP call off the UI thread and reports it to a SoapCallBack. onPreExecute signals
 * loading. doInBackground builds the request from SoapParams and from the owning SoapAsync's
 * namespace and transport. onPostExecute or onCancelled then reports the outcome on the UI thread.
 */
package com.yj.xxwater.common;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapAsyncTask extends AsyncTask<SoapParams, Number, SoapObject> {

    SoapAsync soapAsync;
    final SoapCallBack callback;

    /**
     * Set by onError on the worker thread and read in onPostExecute; AsyncTask runs these two in
     * that order.
     */
    String msg;
    Exception exception;

    public SoapAsyncTask(SoapAsync soapAsync, @Nullable SoapCallBack callback) {
        this.soapAsync = soapAsync;
        this.callback = callback;
    }

    @WorkerThread
    @Override
    protected SoapObject doInBackground(SoapParams... params) {
        // Exactly one SoapParams is required; any other count throws before any request is built.
        if (params == null || params.length != 1) throw new RuntimeException();
        try {
            // The method name from SoapParams names the request element, and each param is added
            // as a property in list order.
            SoapObject soap = new SoapObject(soapAsync.tns, params[0].method);
            //写入请求参数
            for (SoapParam param : params[0])
                soap.addProperty(param.name, param.value);

            //拼装网路请求路径
            String tns = soapAsync.tns;

            // Joins namespace and method with one slash unless either side already has one; for
            // example, namespace ns and method m give ns/m.
            if (!soapAsync.tns.endsWith("/") && !params[0].method.startsWith("/")) {
                tns += "/";
            }
            tns += params[0].method;

            //发送网路请求
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soap;
            Log.i("SoapAsyncTask", String.format("doInBackground: bodyOut=%s", envelope.bodyOut));
            // Blocks the worker thread until the reply arrives or the transport throws.
            soapAsync.http.call(tns, envelope);
            Log.i("SoapAsyncTask", String.format("doInBackground: bodyIn=%s", envelope.bodyIn));
            //提取服务端返回的数据
            if (envelope.bodyIn instanceof SoapObject) {
                return (SoapObject) envelope.bodyIn;
            } else if (envelope.bodyIn instanceof Exception) {
                throw (Exception) envelope.bodyIn;
            }
        } catch (SoapFault soapFault) {
            onError("SoapFault", soapFault);
        } catch (XmlPullParserException xmlPullParserException) {
            onError("XmlPullParserException", xmlPullParserException);
        } catch (HttpResponseException httpResponseException) {
            onError("HttpResponseException", httpResponseException);
        } catch (SocketTimeoutException socketTimeoutException) {
            onError("SocketTimeoutException", socketTimeoutException);
        } catch (IOException ioException) {
            onError("IOException", ioException);
        } catch (Exception exception) {
            onError("Exception", exception);
        }
        // Null tells onPostExecute that no SoapObject came back.
        return null;
    }

    @UiThread
    @Override
    protected void onPreExecute() {
        Log.i("SoapAsyncTask", "onPreExecute");
        if (callback != null)
            callback.onLoading();
    }

    @UiThread
    @Override
    protected void onCancelled() {
        Log.i("SoapAsyncTask", "onCancelled");
        if (callback != null)
            callback.onCancel();
        // Clears the owner's slot only if it still points here, so a newer task started by execute
        // is kept.
        if (soapAsync.task == this) soapAsync.task = null;
    }


    @WorkerThread
    protected void onError(String msg, Exception exception) {
        Log.e("SoapAsyncTask", String.format("onError: msg=%s", msg), exception);
        this.msg = msg;
        this.exception = exception;
        // Clears the owner's reference early, but only if no newer task has replaced this one.
        if (soapAsync.task == this) soapAsync.task = null;
    }

    @UiThread
    @Override
    protected void onPostExecute(SoapObject soapObject) {
        Log.i("SoapAsyncTask", "onPostExecute");
        // Success wins whenever a SoapObject came back; an error is reported only when onError
        // stored both msg and exception.
        if (callback != null) {
            if (soapObject != null) {
                callback.onSuccess(soapObject);
            } else if (msg != null && exception != null) {
                callback.onError(msg, exception);
            }
        }
        soapAsync.task = null;
    }

}
