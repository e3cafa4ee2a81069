/*
 * Carries a boolean state; the constructor's value replaces the field's false default.
 */
package com.fendator.base.event;

/**
 * 打开wifi
 */

public class EventOpenWifi {
    public EventOpenWifi(boolean state) {
        this.state = state;
    }

    public boolean state = false;
}
