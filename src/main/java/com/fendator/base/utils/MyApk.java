package com.fendator.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class MyApk {

    private static PackageInfo info(Context con) {
        try {
            return con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name, "" when unknown. */
    public static String getVersionName(Context con) {
        PackageInfo info = info(con);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context con) {
        PackageInfo info = info(con);
        return info == null ? 0 : info.versionCode;
    }
}
