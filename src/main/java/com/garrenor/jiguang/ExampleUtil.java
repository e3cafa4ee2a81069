package com.garrenor.jiguang;

import android.text.TextUtils;

/**
 * Helpers of the push receiver. isForeground is true while a screen of the app is started
 * (kept by BaseApplication); custom push messages are shown only then.
 */
public class ExampleUtil {

    public static boolean isForeground = false;

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }
}
