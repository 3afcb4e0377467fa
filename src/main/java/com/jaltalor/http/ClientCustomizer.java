/*
 * Callback that lets callers adjust an OkHttp client builder before it is built.
 */
package com.jaltalor.http;

import okhttp3.OkHttpClient;

public interface ClientCustomizer {
    void customize(OkHttpClient.Builder builder);
}
