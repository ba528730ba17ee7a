package com.norlazo.online.corlib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's date-time text ("yyyy-MM-dd HH:mm:ss", month and day may have one digit)
 * and answers the day and time-span questions the screens ask.
 */
public class DateUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * Milliseconds since the epoch for "yyyy-MM-dd HH:mm:ss", or 0 when the text is empty or
     * does not parse.
     */
    public static long toTimeMillis(String dateTime) {
        Date date = parse(dateTime, DATE_TIME_PATTERN);
        return date == null ? 0 : date.getTime();
    }

    /** end minus begin in milliseconds; 0 when either does not parse. */
    public static long getTimeDifference(String beginTime, String endTime) {
        long begin = toTimeMillis(beginTime);
        long end = toTimeMillis(endTime);
        if (begin == 0 || end == 0) {
            return 0;
        }
        return end - begin;
    }

    /**
     * Milliseconds left on an activity's countdown: until the begin time while it has not
     * started, until the end time while it runs, and 0 once it has ended.
     */
    public static long getCountDownTime(String beginTime, String endTime) {
        long now = System.currentTimeMillis();
        long begin = toTimeMillis(beginTime);
        long end = toTimeMillis(endTime);
        if (now < begin) {
            return begin - now;
        }
        if (now < end) {
            return end - now;
        }
        return 0;
    }

    /** True when the date part of dateTime is today. */
    public static boolean isToday(String dateTime) {
        return isDaysFromToday(dateTime, 0);
    }

    public static boolean isYesterday(String dateTime) {
        return isDaysFromToday(dateTime, -1);
    }

    public static boolean isTomorrow(String dateTime) {
        return isDaysFromToday(dateTime, 1);
    }

    private static boolean isDaysFromToday(String dateTime, int days) {
        Date date = parse(dateTime, DATE_PATTERN);
        if (date == null) {
            return false;
        }
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_YEAR, days);
        Calendar given = Calendar.getInstance();
        given.setTime(date);
        return target.get(Calendar.YEAR) == given.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == given.get(Calendar.DAY_OF_YEAR);
    }

    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
