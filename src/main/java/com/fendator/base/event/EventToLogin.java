/*
 * Payload-free event that post sends through the default EventBus.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 跳转登录
 */
public class EventToLogin {

    public static void post() {
        EventBus.getDefault().post(new EventToLogin());
    }
}
