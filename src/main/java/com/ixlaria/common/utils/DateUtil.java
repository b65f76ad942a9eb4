/*
 * Formats millisecond timestamps and durations into text. Every date method ends in the
 * two-argument getDateTimeByLong, which builds a fresh formatter with the Chinese locale for each
 * call.
 */
package com.ixlaria.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，时间戳均为毫秒
 */
public class DateUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 例如 "2021-03-05 14:20:09"
     */
    public static String getDateTimeByLong(long time) {
        return getDateTimeByLong(time, DATE_TIME);
    }

    public static String getDateTimeByLong(long time, String pattern) {
        // A new SimpleDateFormat is built per call because the class is not thread-safe; it
        // formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 到分钟，例如 "2021-03-05 14:20"
     */
    public static String getTimeByLong(long time) {
        return getDateTimeByLong(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 评论等的时间，例如 "2021-03-05 14:20:09"
     */
    public static String getDateTime(long time) {
        return getDateTimeByLong(time);
    }

    /**
     * 时长，例如 65000 为 "01:05"，满一小时为 "1:01:05"
     */
    public static String getTime(long duration) {
        // Leftover milliseconds are truncated, so 65999 still gives 01:05. Minutes stay within
        // 0..59 because the whole hours are taken out first.
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // Hours appear only when nonzero and are not padded, so 3725000 ms gives 1:02:05.
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 当前时间，例如 "20210305142009"，可用作文件名
     */
    public static String getNowDateTime() {
        return getDateTimeByLong(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }
}
