package com.jaltalor.platform.utils.encrypt;

public class ELog {

    public static final boolean MODE_DEVELOPER = false;

    /**
     *
     * @param tag log tag
     * @param msg log message
     * @param stackTrace stackTrace log message
     */
    public static void v(String tag, String msg, Throwable stackTrace) {
    }

    public static void v(String ... messages) {
    }
}
