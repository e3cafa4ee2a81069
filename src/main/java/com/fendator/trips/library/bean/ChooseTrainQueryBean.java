package com.fendator.trips.library.bean;

import java.util.List;
import java.util.Map;

/**
 * Answer of queryStopTime: the stops of each train of the asked code on the asked date, keyed by
 * train code in the server's order; null data when no train runs.
 */
public class ChooseTrainQueryBean {

    private int status;
    private String message;
    private long timestamp;
    private Map<String, List<DataBean>> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, List<DataBean>> getData() {
        return data;
    }

    public void setData(Map<String, List<DataBean>> data) {
        this.data = data;
    }

    /**
     * One stop; timeSpan is milliseconds since the train left its origin.
     */
    public static class DataBean {

        private String trainDate;
        private String stationTrainCode;
        private String stationNo;
        private String stationName;
        private String stationTelecode;
        private String startTime;
        private String arriveTime;
        private String startTimestamp;
        private String arriveTimestamp;
        private int timeSpan;
        private int distance;
        private int dayDifference;

        public String getTrainDate() {
            return trainDate;
        }

        public void setTrainDate(String trainDate) {
            this.trainDate = trainDate;
        }

        public String getStationTrainCode() {
            return stationTrainCode;
        }

        public void setStationTrainCode(String stationTrainCode) {
            this.stationTrainCode = stationTrainCode;
        }

        public String getStationNo() {
            return stationNo;
        }

        public void setStationNo(String stationNo) {
            this.stationNo = stationNo;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStationTelecode() {
            return stationTelecode;
        }

        public void setStationTelecode(String stationTelecode) {
            this.stationTelecode = stationTelecode;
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

        public int getTimeSpan() {
            return timeSpan;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getDayDifference() {
            return dayDifference;
        }

        public void setDayDifference(int dayDifference) {
            this.dayDifference = dayDifference;
        }
    }
}
