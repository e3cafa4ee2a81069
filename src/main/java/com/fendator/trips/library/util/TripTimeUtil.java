package com.fendator.trips.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers of the trip screens; times are epoch milliseconds.
 */
public class TripTimeUtil {

    /**
     * A duration as days, hours and minutes, e.g. 90,061,000 ms gives "1天1时1分", 5,400,000 ms
     * "1时30分".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return days == 0 ? hours + "时" + minutes + "分" : days + "天" + hours + "时" + minutes + "分";
    }

    /** A moment in the given SimpleDateFormat pattern, in the default time zone. */
    public static String formatMils(long mils, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(mils));
    }

    /**
     * The gap between two moments, whichever comes first, e.g. 3,720,000 ms gives "1小时2分钟" and
     * 90,060,000 ms "1天1小时1分钟".
     */
    public static String getDistanceTime(long time1, long time2) {
        long diff = Math.abs(time2 - time1);
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff / (60 * 60 * 1000) - day * 24;
        long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
        if (day != 0) {
            return day + "天" + hour + "小时" + min + "分钟";
        } else if (hour != 0) {
            return hour + "小时" + min + "分钟";
        }
        return min + "分钟";
    }

    /** Calendar days from date1's day to date2's day, e.g. today to the day after tomorrow is 2. */
    public static int differentDays(Date date1, Date date2) {
        return (int) ((startOfDay(date2) - startOfDay(date1) + 12 * 60 * 60 * 1000L) / (24 * 60 * 60 * 1000L));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The day one month before today, yyyyMMdd: the home tab lists trips from then on. */
    public static String getLastMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }
}
