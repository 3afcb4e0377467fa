/*
 * Builds OkHttp request builders for the login flow. GET parameters become a key-sorted query
 * string appended to the URL, and POST parameters become a Gson-encoded JSON body. Callers add
 * headers and call build().
 */
package com.ximalaya.login.http;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestUtil {

    private static final Gson gson = new Gson();
    private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType formType = MediaType.parse("application/x-www-form-urlencoded");

    public static Request.Builder buildGetRequest(String url, Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            // Keys and values are joined after "?" exactly as toSortedQuery produces them, without
            // URL encoding.
            String requestUrl = url + "?" + toSortedQuery(params);
            return new Request.Builder().url(requestUrl);
        } else {
            return new Request.Builder().url(url);
        }
    }

    public static Request.Builder buildPostRequest(String url, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            RequestBody body;
            // By default Gson leaves out map entries whose value is null, so such parameters are
            // absent from the body; an empty map encodes as {}.
            body = RequestBody.create(jsonType, toJson(params));
            builder.post(body);
        }

        return builder;
    }


    public static String toJson(Map<String, Object> body) {
        return gson.toJson(body);
    }

    /**
     * 根据key value构造url query字符串，key需要按照字母顺序排序。
     *
     * @param params params参数
     * @return 获取请求参数url
     */
    public static String toSortedQuery(Map<String, Object> params) {
        StringBuffer paramString = new StringBuffer();
        Map<String, Object> paramsTreeMap = new TreeMap<String, Object>();
        // TreeMap orders keys in natural String order, so {b=2, a=1} yields "a=1&b=2". A null key
        // makes putAll throw NullPointerException, and a null value prints as "null".
        paramsTreeMap.putAll(params);
        for (Map.Entry<String, Object> entry : paramsTreeMap.entrySet()) {
            paramString.append(entry.getKey());
            paramString.append("=");
            paramString.append(entry.getValue());
            paramString.append("&");
        }
        //去掉末尾的&
        if (!params.isEmpty()) {
            paramString.deleteCharAt(paramString.length() - 1);
        }
        return paramString.toString();
    }

}
