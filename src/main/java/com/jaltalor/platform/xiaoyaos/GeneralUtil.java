/*
 * Small static helpers for the NLU package: lenient number parsing, a null-aware emptiness check,
 * reflective no-argument construction, Gson decoding and query-string building. Each helper turns
 * failure into a fallback value instead of throwing: a default, null or an empty string.
 */
package com.jaltalor.platform.xiaoyaos;

import android.util.Log;

import com.jaltalor.platform.xiaoyaos.util.DebugLog;
import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class GeneralUtil {
    /**
     * Returns defaultValue for null or for text Long.valueOf rejects. For example, "42" gives 42,
     * while "4x" or "" give the default.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        if (null == value) {
            return defaultValue;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    public static boolean isEmpty(Collection collection) {
        if (null == collection || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * getConstructor finds only a public no-argument constructor. Any reflection or constructor
     * exception is logged and yields null, and dispatchIntent in NluDispatcher skips a null
     * handler.
     */
    public static <T> T createFromClass(Class<?> clazz) {
        Log.v("JaltalorPlatformTAG", "ClassUtil createFromClass() " + clazz);
        try {
            //通过反射获取一个clazz的构造方法
            Constructor<?> constructor = clazz.getConstructor();
            //获取这个构造方法的使用权
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            Log.w("JaltalorPlatformTAG", "ClassUtil createFromClass() " + clazz, e);
        }
        return null;
    }

    /**
     * A new Gson is built on every call. Malformed JSON is logged and returns null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            DebugLog.print(new Object[]{"GsonHelper", "", e});
            return null;
        }
    }

    /**
     * Writes entries as key=value pairs joined by "&", in the map's key order, with no encoding.
     * For example, {a:1, b:2} gives "a=1&b=2", an empty map gives "", and a null value is written
     * as "null".
     */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            query.append(key);
            query.append("=");
            query.append(params.get(key));
            query.append("&");
        }
        // Drop the trailing "&"
        if (query.length() > 0) {
            query.setLength(query.length() - 1);
        }
        return query.toString();
    }
}
