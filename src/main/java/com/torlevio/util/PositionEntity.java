package com.torlevio.util;

/**
 * A point the map reports: latitude (latitue), longitude and its address.
 */
public class PositionEntity {

    public double latitue;
    public double longitude;
    public String address;

    public PositionEntity(double latitude, double longitude, String address) {
        this.latitue = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
