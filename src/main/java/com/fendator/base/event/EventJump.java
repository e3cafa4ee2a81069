package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the main screen to switch to its travel tab.
 */
public class EventJump {

    public static void start() {
        EventBus.getDefault().post(new EventJump());
    }
}
