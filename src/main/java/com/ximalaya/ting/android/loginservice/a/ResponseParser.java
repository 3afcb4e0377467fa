/*
 * Converts a raw response string into a typed result, and throws JSONException when parsing fails.
 */
package com.ximalaya.ting.android.loginservice.a;

import org.json.JSONException;

/**
 * <p>Summary: response解析器
 */
public interface ResponseParser<T> {
    T parse(String responseStr) throws JSONException;
}
