package com.fendator.base.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Small helpers: text size in px, starting a screen.
 */
public class YUtils {

    public static int spTopx(float sp, float scaledDensity) {
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static void startActivity(Context con, Class<?> screen) {
        con.startActivity(new Intent(con, screen));
    }
}
