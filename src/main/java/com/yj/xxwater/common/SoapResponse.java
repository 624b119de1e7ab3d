/*
 * Response header that fastjson binds from the reply's response element: an error code and the
 * message SoapAbstractCallBack shows by default.
 */
package com.yj.xxwater.common;

public class SoapResponse {
    public int errcode;
    public String errmsg;
}
