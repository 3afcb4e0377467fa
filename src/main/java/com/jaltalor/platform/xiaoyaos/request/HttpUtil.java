/*
 * Performs a blocking GET over HttpURLConnection on a URL first passed through
 * ServerInterceptor.rewrite, and returns the body as a string. Any failure, including a non-200
 * status, is printed and yields null. The connection is disconnected in every case.
 */
package com.jaltalor.platform.xiaoyaos.request;

import android.accounts.NetworkErrorException;

import com.jaltalor.http.ServerInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http请求工具类。
 */
class HttpUtil {
    public static String get(String url) {
        HttpURLConnection client = null;
        String result = null;
        try {
            client = (HttpURLConnection) new URL(ServerInterceptor.rewrite(url)).openConnection();
            client.setRequestMethod("GET");
            // 5 s read timeout and 10 s connect timeout; a timeout throws, so the method returns
            // null.
            client.setReadTimeout(5_000);
            client.setConnectTimeout(10_000);
            int code = client.getResponseCode();
            if (HttpURLConnection.HTTP_OK != code)
                throw new NetworkErrorException("response status is " + code);
            InputStream in = client.getInputStream();
            result = readStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != client) client.disconnect();
        }
        return result;
    }
    
    /**
     * Copies the stream in 1 KB chunks until end of stream and closes it. It then decodes the
     * bytes with the platform default charset through ByteArrayOutputStream.toString().
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i;
        while ((i = is.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        }
        is.close();
        String result = bo.toString();
        bo.close();
        return result;
    }
}
