/*
 * Carries a city name and code on the default greenrobot EventBus, so any registered subscriber
 * learns of a city switch from one post call.
 */
package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

public class EventChangeCity {
    public String cityName;
    public String cityCode;

    public EventChangeCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public static void post(String cityName, String cityCode) {
        EventBus.getDefault().post(new EventChangeCity(cityName, cityCode));
    }
}
