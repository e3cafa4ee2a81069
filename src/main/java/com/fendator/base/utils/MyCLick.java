package com.fendator.base.utils;

/**
 * Whether a click follows the previous one within the given milliseconds.
 */
public class MyCLick {

    private static long last;

    public static synchronized boolean isFastClick(long millis) {
        long now = System.currentTimeMillis();
        boolean fast = now - last < millis;
        last = now;
        return fast;
    }
}
