package com.jaltalor.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final TimeUtil INSTANCE = new TimeUtil();

    public static TimeUtil get() {
        return INSTANCE;
    }

    /**
     * 今天指定时刻的毫秒时间
     */
    public long getCurDayTimeMillis(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * VIP到期时间（毫秒）转为展示文字；为空或无法解析时返回空串
     */
    public String getVipTime(String expiredAtMillis) {
        long millis = CommonUtils.getSafeLong(expiredAtMillis, 0L);
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis)) + "到期";
    }
}
