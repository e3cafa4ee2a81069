package com.garrenor.service;

/**
 * The on-board Wi-Fi state WifiService keeps (WifiService.wifiState) and posts on EventBus each
 * time it changes: CRNeT_WiFi is true while the phone is on the train's network with the internet
 * opened for the signed-in phone; usedBytes and overBytes are its traffic used and left, in bytes.
 */
public class WifiState {

    public boolean CRNeT_WiFi;
    public int usedBytes;
    public int overBytes;
}
