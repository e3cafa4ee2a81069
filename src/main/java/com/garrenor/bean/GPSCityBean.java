package com.garrenor.bean;

/**
 * A station of the station navigation entry list: its name and the id the station map opens it by (strBDID).
 */
public class GPSCityBean {

    private String cityname;
    private String cityid;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public GPSCityBean(String cityname, String cityid) {
        this.cityname = cityname;
        this.cityid = cityid;
    }
}
