/*
 * Wraps one shared Gson, built on first use with GsonTypeAdapterFactory registered, in helpers
 * that turn any exception into a null result plus a warning through Logger2. JSON input quoted in
 * those warnings is shortened by truncateForLog.
 */
package com.jaltalor.platform.player.audio.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JsonParse工具类 采用Gson解析
 */
public class PlayableLogFormatter {
    private static Gson gson;

    public static String toJson(Object bean) {
        try {
            return PlayableLogFormatter.getGson().toJson(bean);
        } catch (Exception e) {
            Logger2.logWarning("GsonHelper", "toJson()", bean, e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        try {
            return PlayableLogFormatter.getGson().fromJson(jsonStr, clazz);
        } catch (Exception e) {
            Logger2.logWarning("GsonHelper", "fromJson()", truncateForLog(jsonStr), clazz, e.getMessage());
            return null;
        }
    }

    public static <T> List<T> fromJsonArray(String jsonStr, Class<T> clazz) {
        try {
            List<T> list = new ArrayList<>();
            // The whole text is parsed as a JSON tree first and each element is converted
            // separately; input that is not an array makes getAsJsonArray throw, which yields
            // null.
            for (JsonElement element : new JsonParser().parse(jsonStr).getAsJsonArray()) {
                T bean = PlayableLogFormatter.getGson().fromJson(element, clazz);
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            Logger2.logWarning("GsonHelper", "fromJsonArray()", truncateForLog(jsonStr), clazz, e.getMessage());
            return null;
        }
    }

    public static Gson getGson() {
        // The instance is cached after the first build, so the adapter factory registered here
        // applies to every later call.
        if(gson != null) return gson;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
        gson = builder.create();
        return gson;
    }

    /** 日志中最多保留前100个字符 */
    private static Object truncateForLog(String s) {
        if(s == null)
            return "json is Null!!!";
        // A 250-character string logs only its first 100 characters, and a null string logs a
        // placeholder instead.
        if(s.length() < 100)
            return s;
        return s.substring(0, Math.min(s.length(), 100));
    }
}
