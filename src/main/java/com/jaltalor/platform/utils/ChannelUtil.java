/*
 * Stores a channel name set from outside and derives per-channel feature switches by comparing it
 * with fixed names.
 */
package com.jaltalor.platform.utils;

public class ChannelUtil {
    private static String mChannelName;

    public static void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public static String getChannelName() {
        return mChannelName;
    }

    /**
     * With no name set, canSwipePage and isAutoStart return true and isAddNluLoadingBg returns
     * false.
     */
    public static boolean canSwipePage() {
        return !"tcl".equals(mChannelName);
    }

    public static boolean isAddNluLoadingBg() {
        return "yunmi".equals(mChannelName);
    }

    public static boolean isAutoStart() {
        return  !"moaan".equals(mChannelName);
    }

    public static boolean banBackgroundPlay() {
        return false;
    }
}
