package com.fendator.base.utils;

import android.util.Log;

import com.fendator.base.MySwitch;

/**
 * Logging through android.util.Log while MySwitch.log is on. The tag is a text, or the simple class
 * name of the object passed; several messages are joined with spaces.
 */
public class MyLog {

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "MyLog" : tag.getClass().getSimpleName();
    }

    private static String text(Object... msgs) {
        StringBuilder b = new StringBuilder();
        for (Object m : msgs) {
            if (b.length() > 0) {
                b.append(' ');
            }
            b.append(m);
        }
        return b.toString();
    }

    public static void i(Object tag, Object... msgs) {
        if (MySwitch.log) {
            Log.i(tag(tag), text(msgs));
        }
    }

    public static void e(Object tag, Object... msgs) {
        if (MySwitch.log) {
            Log.e(tag(tag), text(msgs));
        }
    }
}
