/*
 * Holds a status, a String timestamp, a message and a list of Data records, all in public fields
 * and Serializable. Every Data value is kept as a String.
 */
package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

public class QianXuBean implements Serializable {
    public int status;
    public String timestamp;
    public String message;
    public List<Data> data;

    /**
     * Data is Serializable as well, so its elements can be serialized along with the outer bean.
     */
    public static class Data implements Serializable{
        public String distance;
        public String endStation;
        public String endStationTelecode;
        public String endTime;
        public String startStation;
        public String startStationTelecode;
        public String startTime;
        public String trainCode;
        public String trainDate;
        public String trainDescripe;
        public String trainStatus;
        public String trainStopTime;
    }
}
