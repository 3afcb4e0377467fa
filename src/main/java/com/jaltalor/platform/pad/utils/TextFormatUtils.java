package com.jaltalor.platform.pad.utils;

/**
 * 列表项标题文字
 */
public class TextFormatUtils {

    /**
     * @return 去掉首尾空白、换行换为空格的标题；null 时为空串
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]+", " ").trim();
    }
}
