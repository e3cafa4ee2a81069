package com.fendator.trips.library.bean;

/**
 * One entry of assets/citys.json: the city a station lies in.
 */
public class CitysBean {

    private String station;
    private String city;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
