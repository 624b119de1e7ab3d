/*
 * Splits a SOAP reply into a response header and a data object. The reply's first property is XML
 * text laid out as root, response and data. org.json's XML converter turns it into JSON, and the
 * response part is then bound to SoapResponse by fastjson.
 */
package com.yj.xxwater.common;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.serialization.SoapObject;

public class Soap2Json {

    public JSONObject data;
    public SoapResponse response;

    public static Soap2Json parse(@NonNull SoapObject object) throws JSONException {
        String xml = object.getPropertyAsString(0);
        return parse(xml);
    }

    public static Soap2Json parse(@NonNull String xml) throws JSONException {
        //<root>
        //    <response></response>
        //    <data></data>
        //</root>
        Log.d("RegOne", "xml:" + xml);
        JSONObject object = XML.toJSONObject(xml);
        return parse(object);
    }

    public static Soap2Json parse(@NonNull JSONObject json) throws JSONException {
        // Throws JSONException when the converted XML has no root element.
        JSONObject root = json.getJSONObject("root");
        Soap2Json result = new Soap2Json();
        // optJSONObject returns null when data is missing or is not an object, so callers must
        // accept a null data.
        result.data = root.optJSONObject("data");
        result.response = JSON.parseObject(root.getString("response"), SoapResponse.class);
        return result;
    }
}
