package com.fendator.trips.library.bean;

import java.io.Serializable;

/**
 * One stop as the trip screens list it; timestamps and distances are text, delay in minutes.
 * Lists of it go to MapDetailActivity as an extra.
 */
public class CompelteListBean implements Serializable {

    private String name;
    private String stationCode;
    private String startTime;
    private String arriveTime;
    private String startTimestamp;
    private String arriveTimestamp;
    private String distance;
    private String startDistance;
    private int ticketDelay;
    private String lat;
    private String lon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public int getTicketDelay() {
        return ticketDelay;
    }

    public void setTicketDelay(int ticketDelay) {
        this.ticketDelay = ticketDelay;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
