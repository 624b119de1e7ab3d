/*
 * Turns JSON text, or one named field of a JSONObject, into a typed list of entities through
 * fastjson. The JSONObject overloads only pick the text and pass it to the String overload, which
 * does the parsing.
 */
package com.yj.xxwater.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Json2EntityList<E> extends ArrayList<E> {

    /**
     * Returns the first entity, or null when the list is empty; this suits replies that carry a
     * single object.
     */
    public E get() {
        return size() > 0 ? get(0) : null;
    }

    public static <E> Json2EntityList<E> parse(@Nullable JSONObject object, @NonNull Class<E> clazz) throws JSONException {
        // Uses the field named row by default.
        return parse(object, clazz, "row");
    }

    public static <E> Json2EntityList<E> parse(@Nullable JSONObject object, @NonNull Class<E> clazz, String name) throws JSONException {
        String json;
        if (object == null) {
            json = null;
        } else if (name == null) {
            json = object.toString();
        } else {
            // org.json's getString throws JSONException when the field is absent.
            json = object.getString(name);
        }
        return parse(json, clazz);
    }

    public static <E> Json2EntityList<E> parse(@Nullable String json, @NonNull Class<E> clazz) throws JSONException {
        Json2EntityList<E> list = new Json2EntityList<E>();
        if (json != null) {
            // A leading brace gives a one-element list and a leading bracket gives the whole
            // array. Null, or any other first character (leading whitespace included), gives an
            // empty list.
            if (json.startsWith("{")) {
                list.add(JSON.parseObject(json, clazz));
            } else if (json.startsWith("[")) {
                list.addAll(JSON.parseArray(json, clazz));
            }
        }
        return list;
    }
}
