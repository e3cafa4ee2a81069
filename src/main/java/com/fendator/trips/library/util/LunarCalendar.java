package com.fendator.trips.library.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Gregorian to Chinese lunar dates for the trip headers, e.g. 2026-12-17 gives "冬月初九". Works
 * from the lunar year table of 1900 to 2049 (one entry a year: bits 15..4 tell which of months 1..12
 * have 30 days, bits 3..0 the leap month, bit 16 whether that leap month has 30 days), counting days
 * from lunar new year 1900, which fell on 1900-01-31.
 */
public class LunarCalendar {

    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0
    };
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** The lunar month and day of the given date (month 1..12), or "" outside 1900-01-31..2049. */
    public static String getLunarString(int year, int month, int day) {
        long offset = (daysSinceEpoch(year, month, day) - daysSinceEpoch(1900, 1, 31));
        int y = 1900;
        if (offset < 0) {
            return "";
        }
        while (y - 1900 < LUNAR_INFO.length && offset >= yearDays(y)) {
            offset -= yearDays(y);
            y++;
        }
        if (y - 1900 >= LUNAR_INFO.length) {
            return "";
        }
        int m = 1;
        int leap = LUNAR_INFO[y - 1900] & 0xf;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? leapDays(y) : monthDays(y, m);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (m == leap && !isLeap) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        return (isLeap ? "闰" : "") + MONTHS[m - 1] + "月" + dayName((int) offset + 1);
    }

    private static String dayName(int d) {
        if (d == 10) {
            return "初十";
        } else if (d == 20) {
            return "二十";
        } else if (d == 30) {
            return "三十";
        }
        return TENS[d / 10] + DIGITS[d % 10 - 1];
    }

    private static long daysSinceEpoch(int year, int month, int day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis() / (24 * 60 * 60 * 1000L);
    }

    private static int yearDays(int y) {
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            sum += (LUNAR_INFO[y - 1900] & i) != 0 ? 1 : 0;
        }
        return sum + leapDays(y);
    }

    private static int leapDays(int y) {
        if ((LUNAR_INFO[y - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }
}
