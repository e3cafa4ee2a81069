package com.fendator.trips.library.bean;

/**
 * One stop of a timetable: times as HHmm text and as epoch milliseconds.
 */
public class TimesBean {

    private String stationName;
    private String arriveTime;
    private String startTime;
    private long arriveTimelong;
    private long startTimelong;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getArriveTimelong() {
        return arriveTimelong;
    }

    public void setArriveTimelong(long arriveTimelong) {
        this.arriveTimelong = arriveTimelong;
    }

    public long getStartTimelong() {
        return startTimelong;
    }

    public void setStartTimelong(long startTimelong) {
        this.startTimelong = startTimelong;
    }
}
