/*
 * Both checks move the current time forward by whole days with Calendar and compare the yyyyMMdd
 * text in the default time zone, so only the calendar date counts and not the time of day.
 */
package com.feim.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Tells whether a time (milliseconds) falls on today or tomorrow.
 */
public class DateUtil {
    public static boolean isToday(long millis) {
        return isDay(millis, 0);
    }

    public static boolean isTomorrow(long millis) {
        return isDay(millis, 1);
    }

    private static boolean isDay(long millis, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        return f.format(c.getTime()).equals(f.format(new Date(millis)));
    }
}
