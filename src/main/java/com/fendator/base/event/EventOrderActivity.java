/*
 * Carries an int position; start creates the event and posts it on the default EventBus in one
 * call.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventOrderActivity {
    public int position;

    public static void start(int position) {
        EventBus.getDefault().post(new EventOrderActivity(position));
    }

    public EventOrderActivity(int position) {
        this.position = position;
    }
}
