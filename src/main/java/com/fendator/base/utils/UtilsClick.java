package com.fendator.base.utils;

/**
 * True when a click may go ahead: at least a second has passed since the last one let through.
 */
public class UtilsClick {

    private static long last;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - last >= 1000) {
            last = now;
            return true;
        }
        return false;
    }
}
