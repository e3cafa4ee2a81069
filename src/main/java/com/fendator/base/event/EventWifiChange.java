/*
 * Event carrying one type string, set by the constructor.
 */
package com.fendator.base.event;

/**
 * wifi 变化
 */
public class EventWifiChange {

    public String type;

    public EventWifiChange(String t) {
        type = t;
    }
}
