/*
 * Payload-free event that post sends through the default EventBus.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventReadVip {

    public static void post () {
        EventBus.getDefault().post(new EventReadVip());
    }
}
