/*
 * Static logging helpers controlled by one shared enabled flag; while it is false, which is its
 * default, every method returns before building a message.
 */
package com.jaltalor.platform.player.audio.helper;

import android.util.Log;

public class Logger2{

    public static boolean enabled;

    /**
     * Each argument is appended with a space after it, so logVerbose("a", 3) logs "a 3 " and a
     * null argument appears as "null"; logDebug and logWarning build their messages the same way
     * at other levels.
     */
    public static void logVerbose(Object... objects){
        if(!enabled) return;
        StringBuilder builder = new StringBuilder();
        for(Object object : objects){
            builder.append(object);
            builder.append(" ");
        }
        Log.v("FxPlayerTAG", builder.toString());
    }

    public static void logDebug(Object... objects){
        if(!enabled) return;
        StringBuilder builder = new StringBuilder();
        for(Object object : objects){
            builder.append(object);
            builder.append(" ");
        }
        Log.d("FxPlayerTAG", builder.toString());
    }

    public static void logWarning(Object... objects){
        if(!enabled) return;
        StringBuilder builder = new StringBuilder();
        for(Object object : objects){
            builder.append(object);
            builder.append(" ");
        }
        Log.w("FxPlayerTAG", builder.toString());
    }

    /**
     * The tag argument goes into the message text, for example "Cache === load", while the Android
     * log tag stays fixed.
     */
    public static void logThrowable(String tag, String msg, Throwable tr){
        if(!enabled) return;
        Log.w("FxPlayerTAG", tag + " === " + msg, tr);
    }
}
