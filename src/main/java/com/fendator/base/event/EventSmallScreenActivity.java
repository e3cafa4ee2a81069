package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the main screen to open the small station screen for a station name and code.
 */
public class EventSmallScreenActivity {

    private String station;
    private String stationCode;

    public EventSmallScreenActivity(String station, String stationCode) {
        this.station = station;
        this.stationCode = stationCode;
    }

    public String getStation() {
        return station;
    }

    public String getStationCode() {
        return stationCode;
    }

    public static void start(String station, String stationCode) {
        EventBus.getDefault().post(new EventSmallScreenActivity(station, stationCode));
    }
}
