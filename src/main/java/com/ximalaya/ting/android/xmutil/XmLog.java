package com.ximalaya.ting.android.xmutil;

import android.util.Log;

/**
 * 日志工具
 */
public class XmLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
