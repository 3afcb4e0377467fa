/*
 * Formats a second count as a clock-style duration, and a play count as a short number with a unit
 * suffix.
 */
package com.jaltalor.platform.utils;

import java.text.DecimalFormat;

/**
 *         描述：资源单位管理类
 */
public class ResUnitUtils {
    /**
     * 解析播放时长
     *
     * @param seconds 秒数
     */
    public static String parseDuration(int seconds) {
        String time;
        String hf, mf, sf;
        int s = seconds % 60;
        int secondsOfHour = seconds % 3600;
        int m = secondsOfHour / 60;
        int h = (seconds / 60) / 60;
        hf = h == 0 ? "" : h < 10 ? "0" + h : h + "";
        mf = "" + (m < 10 ? "0" + m : m);
        sf = s < 10 ? "0" + s : s + "";
        // Hours appear only when nonzero, padded to two digits, while minutes and seconds always
        // take two: 3725 gives 01:02:05 and 65 gives 01:05.
        time = (h == 0 ? "" : hf + ':') + mf + ':' + sf;
        return time;
    }

    /**
     * 解析播放次数
     */
    public static String parsePlayCount(long playCount) {
        if (playCount < 10000) {
            return String.valueOf(playCount);
        } else {
            // At most one decimal digit is kept, so 12345 becomes 1.2 before a space and the unit
            // character. The decimal separator follows the default locale.
            DecimalFormat decimalFormat = new DecimalFormat(".#");
            String s;
            if (playCount < 100000000) {
                float tenThousands = playCount / (10000.0f);
                //格式化为一位小数
                s = decimalFormat.format(tenThousands) + " " + "\u4e07";
            } else {
                float hundredMillions = playCount / (100000000f);
                //格式化为一位小数
                s = decimalFormat.format(hundredMillions) + " " + "\u4ebf";
            }
            return s;
        }
    }
}
