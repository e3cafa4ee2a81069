package com.garrenor.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of the app screens: show with the duration the caller gives, showLong for the long one.
 * An empty text shows nothing.
 */
public class T {

    public static void show(Context context, CharSequence message, int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, duration).show();
        }
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }
}
