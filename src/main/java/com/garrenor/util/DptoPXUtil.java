package com.garrenor.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DptoPXUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
