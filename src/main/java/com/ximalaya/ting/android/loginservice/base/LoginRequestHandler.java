/*
 * Network layer for login: GET and POST (JSON body) requests take a URL and parameter map, return a
 * String, and fail with LoginException.
 */
package com.ximalaya.ting.android.loginservice.base;

import android.content.Context;

import java.util.Map;

public interface LoginRequestHandler {
    /**
     * 获取上下文
     */
    Context getContext();

    String get(String url, Map<String, String> params) throws LoginException;

    String post(String url, Map<String, String> params) throws LoginException;
}
