/*
 * Answers specially marked requests locally instead of sending them: when the request carries
 * header ParamsInterceptor with value ParamsInfo, it returns a synthetic 200 JSON response
 * describing the request, and all other requests proceed unchanged.
 */
package com.jaltalor.http;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        String hit = original.header("ParamsInterceptor");
        if (!"ParamsInfo".equals(hit)) {
            return chain.proceed(original);
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.isGet = "GET".equals(original.method());
        if (requestInfo.isGet) {
            requestInfo.url = original.url().toString();
        } else {
            requestInfo.url = original.url().toString();
            // The body is written into an in-memory buffer and read as UTF-8 text; a form body
            // yields, for example, a=1&b=2.
            Buffer buffer = new Buffer();
            original.body().writeTo(buffer);
            requestInfo.params = buffer.readUtf8();
        }
        requestInfo.cookie = original.header("Cookie");
        // Default Gson omits null fields, so a GET request's JSON has no params key, and cookie is
        // absent when no Cookie header exists.
        String json = new Gson().toJson(requestInfo);

        Response response = new Response.Builder()
                .code(200)
                .body(ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"), json))
                .message("OK")
                .protocol(Protocol.HTTP_1_1)
                .request(original)
                .build();
        return response;
    }

    public static class RequestInfo {

        @SerializedName("url")
        public String url;

        @SerializedName("params")
        public String params;

        @SerializedName("cookie")
        public String cookie;

        /**
         * Defaults to true but is always overwritten in intercept.
         */
        @SerializedName("isGET")
        public boolean isGet = true;
    }

}
