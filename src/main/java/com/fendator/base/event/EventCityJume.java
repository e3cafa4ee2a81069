/*
 * Payload-free event that start posts on the default EventBus.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市跳转事件
 */
public class EventCityJume {
    public static void start() {
        EventBus.getDefault().post(new EventCityJume());
    }
}
