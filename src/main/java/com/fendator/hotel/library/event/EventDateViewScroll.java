/*
 * Broadcasts a vertical scroll offset on the default EventBus, wrapping the int in a new event for
 * each post.
 */
package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

public class EventDateViewScroll {
    public int scrollY;

    public EventDateViewScroll(int scrollY) {
        this.scrollY = scrollY;
    }

    public static void post(int scrollY) {
        EventBus.getDefault().post(new EventDateViewScroll(scrollY));
    }
}
