package com.fendator.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the servers are told about the phone: its address, its wifi MAC, an id, and the height of
 * the navigation bar.
 */
public class MyDevice {

    /** The phone's IPv4 address on the wifi, else on any interface, else "". */
    public static String getIp(Context con) {
        WifiManager wifi = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info != null && info.getIpAddress() != 0) {
            int ip = info.getIpAddress();
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MyLog.e("MyDevice", e.toString());
        }
        return "";
    }

    /** The wifi MAC address "aa:bb:cc:dd:ee:ff", or "" when the phone does not tell it. */
    @SuppressLint("HardwareIds")
    public static String getMac(Context con) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || ni.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder b = new StringBuilder();
                for (byte x : ni.getHardwareAddress()) {
                    b.append(b.length() > 0 ? ":" : "").append(String.format("%02x", x));
                }
                return b.toString();
            }
        } catch (Exception e) {
            MyLog.e("MyDevice", e.toString());
        }
        WifiManager wifi = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** An id of this phone for this app (the Android id). */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context con) {
        String id = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getNavigationBarHeight(Context con) {
        int id = con.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? con.getResources().getDimensionPixelSize(id) : 0;
    }
}
