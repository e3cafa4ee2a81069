package com.fendator.trips.library.bean;

import java.util.List;

/**
 * Answer of stoptime/queryByTrainCode: the stops of one train on one date with their delay in
 * minutes (0 on time, -1 delay unknown, -2 cancelled).
 */
public class TimesDelayBean {

    private int status;
    private String message;
    private long timestamp;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String stationName;
        private String arriveTime;
        private String startTime;
        private long arriveTimestamp;
        private long startTimestamp;
        private int ticketDelay;

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public long getArriveTimestamp() {
            return arriveTimestamp;
        }

        public void setArriveTimestamp(long arriveTimestamp) {
            this.arriveTimestamp = arriveTimestamp;
        }

        public long getStartTimestamp() {
            return startTimestamp;
        }

        public void setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public int getTicketDelay() {
            return ticketDelay;
        }

        public void setTicketDelay(int ticketDelay) {
            this.ticketDelay = ticketDelay;
        }
    }
}
