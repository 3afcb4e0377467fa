package com.jaltalor.platform.utils;

public class NumberUtil {

    /**
     * 是否为十进制整数（可带负号）
     */
    public static boolean isInteger(String value) {
        return value != null && value.matches("-?\\d+");
    }
}
