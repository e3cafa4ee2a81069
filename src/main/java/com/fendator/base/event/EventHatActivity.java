/*
 * Payload-free event that start posts on the default EventBus.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventHatActivity {

    public static void start() {
        EventBus.getDefault().post(new EventHatActivity());
    }

}
