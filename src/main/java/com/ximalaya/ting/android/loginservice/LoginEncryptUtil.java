/*
 * Front end to native login routines in the login_encrypt library, covering string encryption,
 * parameter signing and parameter encryption. signParams first turns the map into a key-sorted,
 * query-style string in Java and then hands it to native code. The other two methods pass their
 * input straight through.
 */
package com.ximalaya.ting.android.loginservice;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LoginEncryptUtil {

    static {
        // Runs when the class is first initialized, before any native method can be called. If the
        // library cannot be loaded, initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("login_encrypt");
    }

    private static class LoginEncryptUtilHolder {
        private static final LoginEncryptUtil instance = new LoginEncryptUtil();
    }

    /**
     * The holder class creates the single instance on the first call here.
     */
    public static LoginEncryptUtil getInstance() {
        return LoginEncryptUtilHolder.instance;
    }


    public String signParams(Context context, boolean isNeedAppSecret, Map<String, String> params) {
        // Null or empty input returns null without reaching native code.
        if (params == null || params.isEmpty()) {
            return null;
        }
        // TreeMap orders entries by key, so {b=2, a=1} becomes "a=1&b=2&", with a trailing
        // ampersand. A null key makes TreeMap throw NullPointerException, and a null value is
        // appended as "null".
        Map<String, String> paramterMap = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = paramterMap.entrySet();
        for (Map.Entry<String,String> entry : entries) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        // The context and flag go to native code unchanged, together with the built string.
        return kOKDQymiAj(context, isNeedAppSecret, sb.toString());
    }

    public String encryptString(String text) {
        return PlUSrjeWfN(text);
    }

    public String encryptParams(Context context, Map<String, String> params) {
        return uPobxNaEkP(context, params);
    }

    private native String PlUSrjeWfN(String text);
    private native String kOKDQymiAj(Context context, boolean isNeedAppSecret, String sb);
    private native String uPobxNaEkP(Context context, Map<String, String> params);
}
