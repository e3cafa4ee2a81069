package com.garrenor.gpslibrary;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * A place of the nearby-stations list (MoreStationActivity): its name, address, distance text and
 * position, and its index in the search result. It goes back to the map as the result extra
 * "stationBean"; the position is kept as two numbers so the bean stays Serializable.
 */
public class StationBean implements Serializable {

    private String name;
    private String detail;
    private String distance;
    private double latitude;
    private double longitude;
    private int position;

    public StationBean(String name, String detail, String distance, LatLng latLng, int position) {
        this.name = name;
        this.detail = detail;
        this.distance = distance;
        if (latLng != null) {
            this.latitude = latLng.latitude;
            this.longitude = latLng.longitude;
        }
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getDistance() {
        return distance;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public int getPosition() {
        return position;
    }
}
