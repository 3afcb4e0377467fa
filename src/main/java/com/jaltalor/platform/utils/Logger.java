/*
 * Static logging front end whose output depends on three global switches, all false by default, so
 * nothing is logged until a setter runs. When DISK_WRITER is on, every call goes to DiskLogger and
 * returns, ignoring the other switches. Otherwise v writes to logcat only under MODE_DEVELOPER,
 * and d, i, w and e write only under MODE_DEBUG. Each level has a tag, message and Throwable form,
 * plus a varargs form that joins its arguments.
 */
package com.jaltalor.platform.utils;

import android.util.Log;

import com.jaltalor.platform.utils.logger.DiskLogger;

/**
 * Log管理工具类.
 *
 */
@SuppressWarnings("unused")
public class Logger {

    /**
     * Gates logcat output of d, i, w and e. It is public and non-final, so it can be set directly
     * as well as through setModeDebug.
     */
    public static boolean MODE_DEBUG = false;

    /**
     * 手动开关，开发者模式。可以见底层日志详情。默认关闭
     */
    public static boolean MODE_DEVELOPER = false;

    public static final String TAG = "JaltalorPlatformTAG";

    /**
     * 日志保存到磁盘
     */
    public static boolean DISK_WRITER = false;

    /**
     * 设置开发者模式。可以见底层日志详情
     */
    public static void setModeDeveloper(boolean mode) {
        MODE_DEVELOPER = mode;
    }

    /**
     * 设置debug模式的开关
     */
    public static void setModeDebug(boolean mode) {
        MODE_DEBUG = mode;
    }

    public static void setDiskWriter(boolean isEnable) {
        DISK_WRITER = isEnable;
    }

    /**
     * Unlike the other tagged forms, this logs under the given tag rather than TAG.
     */
    public static void v(String tag, String msg, Throwable throwable) {
        if (DISK_WRITER) {
            DiskLogger.v(tag, msg, throwable);
            return;
        }
        if (MODE_DEVELOPER) {
            android.util.Log.v(tag, msg, throwable);
        }
    }

    /**
     * 将所有打印出来，_列表中所有参数之间用空格隔开
     *
     * @param objects 需要打印的数据列表
     */
    public static void v(Object... objects) {
        if (DISK_WRITER) {
            DiskLogger.v(objects);
            return;
        }
        if (MODE_DEVELOPER) {
            final StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                // Each argument is followed by a space, so v("a", 1) logs "a 1 " with a trailing
                // space, and null arguments print as null.
                builder.append(object).append(" ");
            }
            android.util.Log.v(TAG, builder.toString());
        }
    }

    /**
     * 打印带异常的日志
     *
     * @param msg 需要打印的数据
     */
    public static void d(String tag, String msg, Throwable throwable) {
        if (DISK_WRITER) {
            DiskLogger.d(tag, msg, throwable);
            return;
        }
        if (MODE_DEBUG) {
            // Logs under TAG, with the caller's tag folded into the message as tag === msg.
            Log.d(TAG, tag + " === " + msg, throwable);
        }
    }

    /**
     * 将所有打印出来，_列表中所有参数之间用空格隔开
     *
     * @param objects 需要打印的数据列表
     */
    public static void d(Object... objects) {
        if (DISK_WRITER) {
            DiskLogger.d(objects);
            return;
        }
        if (MODE_DEBUG) {
            final StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                builder.append(object).append(" ");
            }
            android.util.Log.d(TAG, builder.toString());
        }
    }

    /**
     * 打印带异常的日志
     *
     * @param msg 需要打印的数据
     */
    public static void i(String tag, String msg, Throwable t) {
        if (DISK_WRITER) {
            DiskLogger.i(tag, msg, t);
            return;
        }
        if (MODE_DEBUG) {
            Log.i(TAG, tag + " === " + msg, t);
        }
    }

    /**
     * 将所有打印出来，_列表中所有参数之间用空格隔开
     *
     * @param objects 需要打印的数据列表
     */
    public static void i(Object... objects) {
        if (DISK_WRITER) {
            DiskLogger.i(objects);
            return;
        }
        if (MODE_DEBUG) {
            final StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                builder.append(object).append(" ");
            }
            android.util.Log.i(TAG, builder.toString());
        }
    }

    /**
     * 打印带异常的日志
     *
     * @param msg 需要打印的数据
     */
    public static void w(String tag, String msg, Throwable t) {
        if (DISK_WRITER) {
            DiskLogger.w(tag, msg, t);
            return;
        }
        if (MODE_DEBUG) {
            Log.w(TAG, tag + " === " + msg, t);
        }
    }

    /**
     * 将所有打印出来，_列表中所有参数之间用空格隔开
     *
     * @param objects 需要打印的数据列表
     */
    public static void w(Object... objects) {
        if (DISK_WRITER) {
            DiskLogger.w(objects);
            return;
        }
        if (MODE_DEBUG) {
            final StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                builder.append(object).append(" ");
            }
            android.util.Log.w(TAG, builder.toString());
        }
    }

    /**
     * 打印带异常的日志
     *
     * @param msg 需要打印的数据
     */
    public static void e(String tag, String msg, Throwable t) {
        if (DISK_WRITER) {
            DiskLogger.e(tag, msg, t);
            return;
        }
        if (MODE_DEBUG) {
            Log.e(TAG, tag + " === " + msg, t);
        }
    }

    /**
     * 将所有打印出来，_列表中所有参数之间用空格隔开
     *
     * @param objects 需要打印的数据列表
     */
    public static void e(Object... objects) {
        // A single Throwable argument, as in Logger.e(e), lands here rather than in the tagged
        // form. On the logcat path it appears only through its toString, without a stack trace.
        if (DISK_WRITER) {
            DiskLogger.e(objects);
            return;
        }
        if (MODE_DEBUG) {
            final StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                builder.append(object).append(" ");
            }
            android.util.Log.e(TAG, builder.toString());
        }
    }

    public static void logStack(String msg, String desc) {
        try {
            throw new Exception("LogException");
        } catch (Exception e) {
            // The freshly thrown exception carries the current stack, which Logger.w prints. msg
            // becomes the tag, and this shows nothing unless MODE_DEBUG or DISK_WRITER is on.
            Logger.w(msg, desc, e);
        }
    }
}
