package com.jaltalor.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 SharedPreferences 中按顺序保存字符串列表
 */
public class SharedPrefsStrListUtil {
    private static final String PREFS_NAME = "JaltalorStrList";

    public static List<String> getStrListValue(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        int size = prefs.getInt(key + "_size", 0);
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(prefs.getString(key + "_" + i, null));
        }
        return list;
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        int oldSize = prefs.getInt(key + "_size", 0);
        for (int i = list.size(); i < oldSize; i++) {
            editor.remove(key + "_" + i);
        }
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        editor.putInt(key + "_size", list.size()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
