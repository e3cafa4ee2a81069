package com.fendator.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's connection, and whether the train's wifi has been opened for it.
 */
public class MyNetWork {

    private static boolean crNetWifi;

    /** Set once the train's wifi has been opened for this phone. */
    public static void setCRNetWifi(boolean open) {
        crNetWifi = open;
    }

    public static boolean isCRNetWifi() {
        return crNetWifi;
    }

    private static NetworkInfo active(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context con) {
        NetworkInfo info = active(con);
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable(Context con) {
        NetworkInfo info = active(con);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI", "移动网络", or "无网络连接" without a connection. */
    public static String getWifiType(Context con) {
        NetworkInfo info = active(con);
        if (info == null || !info.isConnected()) {
            return "无网络连接";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "移动网络";
    }
}
