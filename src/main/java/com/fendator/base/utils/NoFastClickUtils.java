package com.fendator.base.utils;

/**
 * True when a click comes less than a second after the last one let through.
 */
public class NoFastClickUtils {

    private static long last;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - last < 1000) {
            return true;
        }
        last = now;
        return false;
    }
}
