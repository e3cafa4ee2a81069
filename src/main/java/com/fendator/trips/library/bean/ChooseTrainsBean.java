package com.fendator.trips.library.bean;

/**
 * One row of a train list: departure and arrival time and station, running time, train code, the
 * date (yyyyMMdd) and its weekday.
 */
public class ChooseTrainsBean {

    private String trains;
    private String starttime;
    private String startstand;
    private String endtime;
    private String endstand;
    private String time;
    private String date;
    private String week;
    private String startTimestamp;
    private String arriveTimestamp;

    public String getTrains() {
        return trains;
    }

    public void setTrains(String trains) {
        this.trains = trains;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStartstand() {
        return startstand;
    }

    public void setStartstand(String startstand) {
        this.startstand = startstand;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndstand() {
        return endstand;
    }

    public void setEndstand(String endstand) {
        this.endstand = endstand;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getArriveTimestamp() {
        return arriveTimestamp;
    }

    public void setArriveTimestamp(String arriveTimestamp) {
        this.arriveTimestamp = arriveTimestamp;
    }
}
