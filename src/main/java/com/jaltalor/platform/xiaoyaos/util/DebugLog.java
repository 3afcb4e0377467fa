/*
 * Writes debug and warning messages to the Android log under one fixed tag, and does so only while
 * the static enabled flag is true, so all output is off by default.
 */
package com.jaltalor.platform.xiaoyaos.util;

import android.util.Log;

/**
 * 日志工具
 */
public class DebugLog {
    private static final String TAG = "JaltalorPlatformTAG";
    /**
     * Starts false and is never set in this class; callers must switch it on to see any output.
     */
    public static boolean enabled;

    /**
     * 打印日志
     *
     * @param message 输出信息，如果为多项，会自动拼接为一条日志输出
     */
    public static void print(Object... message) {
        if (enabled) {
            StringBuilder builder = new StringBuilder();
            for (Object part : message) {
                // Each part, including null, is followed by a space, so print("a", 1) logs "a 1 "
                // with a trailing space.
                builder.append(part).append(" ");
            }
            Log.d(TAG, builder.toString());
        }
    }

    public static void warn(String tag, String m, Throwable tr) {
        if (enabled) {
            Log.w(TAG, tag + " === " + m, tr);
        }
    }
}
