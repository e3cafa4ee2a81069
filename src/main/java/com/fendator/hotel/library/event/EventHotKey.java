/*
 * Sends a BeanKey to EventBus subscribers; the payload is private, read through getKey, and any
 * holder of the event can replace it with setKey.
 */
package com.fendator.hotel.library.event;

import com.fendator.hotel.library.bean.BeanKey;

import org.greenrobot.eventbus.EventBus;

public class EventHotKey {
    private BeanKey key;

    public EventHotKey(BeanKey key) {
        this.key = key;
    }

    public BeanKey getKey() {
        return key;
    }

    public void setKey(BeanKey key) {
        this.key = key;
    }

    public static void post(BeanKey key) {
        EventBus.getDefault().post(new EventHotKey(key));
    }
}
