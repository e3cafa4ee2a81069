/*
 * Carries a city name to subscribers of the default EventBus; post builds and sends one in a
 * single call.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 *  城市名时间
 */

public class EventCityActivity {
    public String cityname = "";
    public static void post(String cityName){
        EventBus.getDefault().post(new EventCityActivity(cityName));
    }

    public EventCityActivity(String cityname){
        this.cityname = cityname;
    }

}
