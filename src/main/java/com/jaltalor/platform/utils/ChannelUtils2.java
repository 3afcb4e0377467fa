/*
 * Answers channel-based questions by testing the name held in ChannelUtil against two fixed lists,
 * which are filled once when the class loads.
 */
package com.jaltalor.platform.utils;

import java.util.ArrayList;
import java.util.List;

public class ChannelUtils2 {
    private static List<String> list = new ArrayList<>();
    private static List<String> virtualMenuList = new ArrayList<>();
    static {
        list.add("hanwang");
        list.add("moan");
        list.add("xunfei");
        list.add("wenshi");
        virtualMenuList.add("moan");
    }

    public static boolean isShuiMo() {
        // A null channel name matches no entry, so both checks return false.
        return list.contains(ChannelUtil.getChannelName());
    }

    public static boolean showVirtualMenu() {
        return virtualMenuList.contains(ChannelUtil.getChannelName());
    }
}
