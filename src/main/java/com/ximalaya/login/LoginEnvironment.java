/*
 * Supplies the host app's context, HTTP client, cookie, user agent, app id, timestamp and
 * production flag for login setup.
 */
package com.ximalaya.login;

import android.content.Context;

import okhttp3.OkHttpClient;

public interface LoginEnvironment {


    String getUserAgent();

    String getCookie();

    Context getContext();

    boolean isProductionEnvironment();

    String getAppId();

    long getTimestamp();

    OkHttpClient getHttpClient();

}
