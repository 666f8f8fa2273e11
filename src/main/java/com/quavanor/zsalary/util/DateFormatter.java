/*
 * Gives local-day boundaries and formatted timestamps in the device's default time zone.
 * getEndTime builds on getStartTime by adding one calendar day.
 */
package com.quavanor.zsalary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * 今天 00:00 的毫秒值
     */
    public static long getStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 明天 00:00 的毫秒值
     */
    public static long getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartTime());
        // Adding a calendar day instead of 86400000 ms lands on midnight even on a day with a
        // daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static String format(String pattern, long ms) {
        // A new formatter on each call, since SimpleDateFormat instances keep mutable state.
        // Locale.CHINA fixes the locale-dependent text.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static String format(long ms) {
        // For example, 1 March at 14:05 gives 03-01 14:05.
        return format("MM-dd HH:mm", ms);
    }
}
