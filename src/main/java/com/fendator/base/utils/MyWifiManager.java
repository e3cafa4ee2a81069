package com.fendator.base.utils;

/**
 * Wifi networks as the wifi dialogs pass them on.
 */
public class MyWifiManager {

    /** One network: its name. */
    public static class Wifi {
        public String ssid;
    }
}
