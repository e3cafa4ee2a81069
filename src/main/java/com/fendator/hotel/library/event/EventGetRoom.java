/*
 * Wraps a city name in an event and posts it on the default EventBus to whichever subscribers are
 * registered.
 */
package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

public class EventGetRoom {
    public String cityName;

    public EventGetRoom(String cityName) {
        this.cityName = cityName;
    }

    public static void post(String cityName) {
        EventBus.getDefault().post(new EventGetRoom(cityName));
    }
}
