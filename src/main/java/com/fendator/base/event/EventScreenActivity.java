package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the main screen to open the big station screen for a station name.
 */
public class EventScreenActivity {

    private String station;

    public EventScreenActivity(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }

    public static void start(String station) {
        EventBus.getDefault().post(new EventScreenActivity(station));
    }
}
