/*
 * Collects a SOAP method name and its ordered arguments. SoapAsyncTask uses the name for the
 * request element and the SOAPAction suffix, and adds the entries in list order.
 */
package com.yj.xxwater.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class SoapParams extends ArrayList<SoapParam> {

    final String method;

    public SoapParams(@NonNull String method) {
        this.method = method;
    }

    public synchronized boolean add(@NonNull String name, @Nullable Object value) {
        return add(new SoapParam(name, value));
    }
}
