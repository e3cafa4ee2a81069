package com.fendator.trips.library.bean;

import java.io.Serializable;

/**
 * One stop of a train as the stop pickers pass it on: its time (HHmm, shown HH:mm), the train code
 * at that stop, name and telegraph code, and its departure (starttime) and arrival (endtime)
 * timestamps as text.
 */
public class ChooseStandBean implements Serializable {

    private String time;
    private String station;
    private String stationname;
    private String stationcode;
    private String starttime;
    private String endtime;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
