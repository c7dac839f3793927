package com.zalronia.lib_common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，时间戳均为毫秒
 */
public class DateUtils {

    /**
     * 请求随机串的时间后缀：当前毫秒时间戳
     */
    public static String getTimeSuffix() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd HH:mm:ss（TTSManager按此格式解析）
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 字符串形式的毫秒时间戳
     */
    public static String formatDate(String time) {
        return formatDate(Long.parseLong(time));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
