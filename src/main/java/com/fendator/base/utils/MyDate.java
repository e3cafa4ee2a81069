package com.fendator.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time helpers: formatting and parsing with a pattern, weekday names ("周一".."周日"),
 * countdowns and relative times. Texts that do not parse give 0 (or null for a Date).
 */
public class MyDate {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The time the text stands for in the pattern, 0 when it does not parse. */
    public static long getStringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getTimeStamp(String text, String pattern) {
        return getStringToDate(text, pattern);
    }

    public static String getWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a date written year-month-day ("2024-05-01", "2024-5-1"). */
    public static String getWeek(String date) {
        return getWeek(getStringToDate(date, "yyyy-M-d"));
    }

    /** A date built as "year-month-day-" from a picker, written "yyyy-MM-dd". */
    public static String getCurDate(String date) {
        return getDateToString(getStringToDate(date, "yyyy-M-d"), "yyyy-MM-dd");
    }

    /** Today and the six days after it, as "yyyy-MM-dd". */
    public static List<String> get7date() {
        List<String> dates = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            dates.add(getDateToString(c.getTimeInMillis(), "yyyy-MM-dd"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** Whole days in a span of milliseconds. */
    public static int getDay(long millis) {
        return (int) (millis / DAY);
    }

    /** The number of days of a month (1 to 12) of a year. */
    public static int MaxDayFromDay_OF_MONTH(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The text rewritten from one pattern into another, e.g. 20150601 yyyyMMdd to 2015 yyyy. */
    public static String String2String(String text, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(text));
        } catch (ParseException e) {
            return text;
        }
    }

    /** A countdown of seconds as minutes and seconds, e.g. 905 gives "15:05". */
    public static String ceshi(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A deadline "yyyy-MM-dd HH:mm:ss" as its time in milliseconds, as text. */
    public static String cancel(String date) {
        return String.valueOf(getStringToDate(date, "yyyy-MM-dd HH:mm:ss"));
    }

    /** A time in milliseconds, as text, written "MM月dd日HH:mm". */
    public static String cancels(String millis) {
        return getDateToString(toLong(millis), "MM月dd日HH:mm");
    }

    /** A day "yyyy-MM-dd" as its time in milliseconds, as text. */
    public static String dataOne(String date) {
        return String.valueOf(getStringToDate(date, "yyyy-MM-dd"));
    }

    /** A time in milliseconds, as text, written "MM月dd日". */
    public static String times(String millis) {
        return getDateToString(toLong(millis), "MM月dd日");
    }

    public static String stampToDate(long millis) {
        return getDateToString(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return stampToDate(System.currentTimeMillis());
    }

    /** The date of a text "yyyy-MM-dd HH:mm:ss", or null. */
    public static Date getDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static long time() {
        return System.currentTimeMillis();
    }

    /**
     * How long ago a time (milliseconds, as text) was: "刚刚", "n分钟前", "n小时前", "n天前" within a
     * week, else the date "yyyy-MM-dd", with the time of day when withTime is true.
     */
    public static String getTimeshow(String millis, boolean withTime) {
        long then = toLong(millis);
        long ago = System.currentTimeMillis() - then;
        if (ago < 60 * 1000L) {
            return "刚刚";
        } else if (ago < 60 * 60 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        } else if (ago < DAY) {
            return ago / (60 * 60 * 1000L) + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        return getDateToString(then, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    private static long toLong(String millis) {
        try {
            return Long.parseLong(millis.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
