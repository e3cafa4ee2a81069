// Stand-in for lib_zxing's ZXingLibrary: initDisplayOpinion records the screen's size and density,
// which the library's scanning screen sizes itself by (the app scans through its own screen).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    static float density;
    static int screenWidth, screenHeight;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
