/*
 * JSON conversion helpers built on one shared Gson that carries custom Bundle adapters. A Bundle
 * is written as a flat JSON object in which each plain key may have a companion key, DTYPE_PREFIX
 * plus the key, naming its type as int, long or boolean. The deserializer reads that companion to
 * pick the put method. Every public conversion catches any exception, logs it with the input cut
 * to 100 characters, and returns null.
 */
package com.jaltalor.platform.utils;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON工具类
 *
 */
public class GsonHelper {
    /**
     * Prefix of the companion keys, which travel as ordinary string entries in both the Bundle and
     * the JSON.
     */
    public static final String DTYPE_PREFIX = "__DTYPE__";

    /**
     * 手动改造Bundle类型序列化
     */
    public static class BundleJsonSerializer implements JsonSerializer<Bundle> {
        @Override
        public JsonElement serialize(Bundle src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            for (String key : src.keySet()) {
                if (key.startsWith(DTYPE_PREFIX)) {
                    jsonObject.addProperty(key, src.getString(key));
                } else {
                    // No companion entry, or any other type name, falls back to getString.
                    String dType = src.getString(DTYPE_PREFIX + key);
                    if ("int".equals(dType)) {
                        jsonObject.addProperty(key, src.getInt(key));
                    } else if ("long".equals(dType)) {
                        jsonObject.addProperty(key, src.getLong(key));
                    } else if ("boolean".equals(dType)) {
                        jsonObject.addProperty(key, src.getBoolean(key));
                    } else {
                        jsonObject.addProperty(key, src.getString(key));
                    }
                }
            }
            return jsonObject;
        }
    }

    /**
     * 改造Bundle类型的反序列化
     */
    public static class BundleJsonDeserializer implements JsonDeserializer<Bundle> {

        @Override
        public Bundle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Throws if the JSON is not an object.
            JsonObject jsonObject = json.getAsJsonObject();
            Bundle bundle = new Bundle();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                if (key.startsWith(DTYPE_PREFIX)) {
                    bundle.putString(key, value.getAsString());
                } else {
                    // Unlike the serializer, this needs the companion key present: get returns
                    // null for a missing key and getAsString then throws, which fromJson turns
                    // into a null result. Example: {"age":3,"__DTYPE__age":"int"} yields
                    // putInt(age, 3) plus a string entry for the companion key.
                    String dType = jsonObject.get(DTYPE_PREFIX + key).getAsString();
                    if ("int".equals(dType)) {
                        bundle.putInt(key, value.getAsInt());
                    } else if ("long".equals(dType)) {
                        bundle.putLong(key, value.getAsLong());
                    } else if ("boolean".equals(dType)) {
                        bundle.putBoolean(key, value.getAsBoolean());
                    } else {
                        bundle.putString(key, value.getAsString());
                    }
                }
            }
            return bundle;
        }
    }

    /**
     * 将Object对象里面的属性和值转化成Json对象
     *
     * @param bean 需要转为Json对象的对象
     * @return 转换结果
     */
    public static String toJson(Object bean) {
        try {
            return getGson().toJson(bean);
        } catch (Exception e) {
            Logger.w("GsonHelper", "toJson()", bean, e.getMessage());
            return null;
        }
    }

    /**
     * 将Json数据解析成相应的映射对象
     *
     * @param jsonData Json数据
     * @param type     映射的类对象
     * @return 映射对象
     */
    public static <T> T fromJson(String jsonData, Class<T> type) {
        try {
            return getGson().fromJson(jsonData, type);
        } catch (Exception e) {
            Logger.w("GsonHelper", "fromJson()", trimJsonText(jsonData), type, e.getMessage());
            return null;
        }
    }

    /**
     * 将Json数据解析成相应的映射对象列表
     *
     * @param jsonData Json数据
     * @param type     映射的类对象
     * @return 映射对象列表
     */
    public static <T> List<T> fromJsonArray(String jsonData, Class<T> type) {
        try {
            List<T> list = new ArrayList<>();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonData).getAsJsonArray();
            // Elements are converted one by one. A failure on any element discards the whole list
            // and returns null, not a partial list.
            for (JsonElement jsonElement : jsonArray)
                list.add(getGson().fromJson(jsonElement, type));
            return list;
        } catch (Exception e) {
            Logger.w("GsonHelper", "fromJsonArray()", trimJsonText(jsonData), type, e.getMessage());
            return null;
        }
    }

    /**
     * 将json数据解析成相应的映射对象
     *
     * @param jsonData Json 数据
     * @param type     映射的类对象
     * @return 映射对象
     */
    public static <T> T fromJsonObject(String jsonData, Class<T> type) {
        try {
            JsonParser parser = new JsonParser();
            // Only a top-level object is accepted; an array input throws here and yields null.
            JsonObject jsonObj = parser.parse(jsonData).getAsJsonObject();
            return getGson().fromJson(jsonObj, type);
        } catch (Exception e) {
            Logger.w("GsonHelper", "fromJsonObject()", trimJsonText(jsonData), type, e.getMessage());
            return null;
        }
    }

    /**
     * Built lazily on the first getGson call and reused for all later calls.
     */
    private static Gson gsonInstance;

    /**
     * 获取Gson实例，注册了Bundle的序列化方式。
     *
     * @return Gson
     */
    public static Gson getGson() {
        if (gsonInstance != null) {
            return gsonInstance;
        }
        GsonBuilder builder = new GsonBuilder();
        // 注册Bundle序列化
        builder.registerTypeAdapter(Bundle.class, new BundleJsonSerializer());
        // 注册Bundle反序列化
        builder.registerTypeAdapter(Bundle.class, new BundleJsonDeserializer());
        // 创建Gson
        gsonInstance = builder.create();
        return gsonInstance;
    }

    private static Object trimJsonText(String jsonData) {
        // Bounds what goes into log lines: null becomes a marker text, and a 250-character string
        // is cut to its first 100 characters.
        if (jsonData == null) return "json is Null!!!";
        int len = jsonData.length();
        if (len < 100) return jsonData;
        return jsonData.substring(0, Math.min(jsonData.length(), 100));
    }
}
