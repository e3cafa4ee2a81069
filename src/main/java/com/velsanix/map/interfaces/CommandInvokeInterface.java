package com.velsanix.map.interfaces;

/**
 * Receives the bridge commands the map pages send (go back, open a page, a callback's answer).
 */
public interface CommandInvokeInterface {
    void onReceiveCommand(BridgeMessage message);
}
