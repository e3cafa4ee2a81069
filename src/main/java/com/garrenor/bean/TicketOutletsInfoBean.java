/*
 * Holds a public-field response listing outlets. Next to the envelope fields, data holds one Infos
 * per agency, giving its place, phone, address, morning and afternoon opening times, and codes.
 */
package com.garrenor.bean;

import java.util.ArrayList;

public class TicketOutletsInfoBean {

    public long timestamp;
    public int status;
    public String exception;
    public ArrayList<Infos> data;
    public String error;
    public String message;

    public static class Infos {

        public String id;
        public String cityCode;
        public String province;
        public String city;
        public String county;
        public String agencyName;
        public String phoneNo;
        public String address;
        public String startTimeAm;
        public String stopTimeAm;
        public String startTimePm;
        public String stopTimePm;
        public String location;
        public String stationTelecode;
        public String bureauCode;
        public String windowsquantity;
        /**
         * The only numeric field in Infos. It reads 0 when it was never set.
         */
        public int dis;

    }
}
