/*
 * Holds one named argument of a SOAP request; SoapAsyncTask adds each one as a request property,
 * and the value may be null.
 */
package com.yj.xxwater.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SoapParam {

    final String name;
    final Object value;

    public SoapParam(@NonNull String name, @Nullable Object value) {
        this.name = name;
        this.value = value;
    }
}
