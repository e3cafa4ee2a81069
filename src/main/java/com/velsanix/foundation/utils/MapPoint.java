package com.velsanix.foundation.utils;

/**
 * A point of the map given by latitude and longitude.
 */
public class MapPoint {
    public double latitude;
    public double longitude;

    public MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
