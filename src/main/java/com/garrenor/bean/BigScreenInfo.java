package com.garrenor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getBigScreenByStationCodeAndTrainDate: one station's departure (type D) or arrival (type A) board,
 * status 0 on success.
 */
public class BigScreenInfo implements Serializable {

    private int status;
    private long timestamp;
    private List<Infos> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Infos> getData() {
        return data;
    }

    public void setData(List<Infos> data) {
        this.data = data;
    }

    /**
     * One train on the board. Times are epoch milliseconds; delay is in minutes (negative: early);
     * status is the board state 1..5 (5: late) or -1 (expected late).
     */
    public static class Infos implements Serializable {

        private String stationTrainCode;
        private String fullTrainCode;
        private String dispTrainCode;
        private String startStationName;
        private String endStationName;
        private long departTime;
        private long arriveTime;
        private String waitingRoom;
        private String wicket;
        private String exit;
        private String platform;
        private int status;
        private int delay;

        public String getStationTrainCode() {
            return stationTrainCode;
        }

        public void setStationTrainCode(String stationTrainCode) {
            this.stationTrainCode = stationTrainCode;
        }

        public String getFullTrainCode() {
            return fullTrainCode;
        }

        public void setFullTrainCode(String fullTrainCode) {
            this.fullTrainCode = fullTrainCode;
        }

        public String getDispTrainCode() {
            return dispTrainCode;
        }

        public void setDispTrainCode(String dispTrainCode) {
            this.dispTrainCode = dispTrainCode;
        }

        public String getStartStationName() {
            return startStationName;
        }

        public void setStartStationName(String startStationName) {
            this.startStationName = startStationName;
        }

        public String getEndStationName() {
            return endStationName;
        }

        public void setEndStationName(String endStationName) {
            this.endStationName = endStationName;
        }

        public long getDepartTime() {
            return departTime;
        }

        public void setDepartTime(long departTime) {
            this.departTime = departTime;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(long arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getWaitingRoom() {
            return waitingRoom;
        }

        public void setWaitingRoom(String waitingRoom) {
            this.waitingRoom = waitingRoom;
        }

        public String getWicket() {
            return wicket;
        }

        public void setWicket(String wicket) {
            this.wicket = wicket;
        }

        public String getExit() {
            return exit;
        }

        public void setExit(String exit) {
            this.exit = exit;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }
    }
}
