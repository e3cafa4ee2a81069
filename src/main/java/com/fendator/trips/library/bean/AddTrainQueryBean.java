/*
 * Holds a decoded train query result: a String timestamp, an int status and a list of segment
 * records. Each segment pairs a from station and a to station on one train, giving for each end
 * its code, name, number, train code, distance, date, and arrival and departure both as a time
 * string and a date-time string. A segment also carries the day difference, a travel span, start
 * and end flags and the train number. All values are plain fields with getters and setters and no
 * checks, so unset fields keep Java defaults.
 */
package com.fendator.trips.library.bean;

import java.util.List;

/**
 * Envelope; data is null until setData runs, and getData returns that same list object, so callers
 * must check for null and know that edits to the returned list change this bean.
 */
public class AddTrainQueryBean {

    /**
     * Stored as a String, unlike the long timestamp in AddCompelteBean.
     */
    private String timestamp;
    /**
     * Reads 0 when not set, the same as an explicit 0.
     */
    private int status;
    private List<DataBean> data;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One result segment between two stations of a train; the from-side and to-side fields mirror
     * each other name for name.
     */
    public static class DataBean {

        private int dayDifference;

        /**
         * Each station end has a time-only string and a full date-time string; they are set
         * independently, so nothing keeps the two consistent.
         */
        private String fromStationArriveTime;
        private String fromStationArriveDateTime;
        private String fromStationCode;//站点码
        private String fromStationDate;//出发日期
        private String fromStationDepartTime;
        private String fromStationDepartDateTime;
        /**
         * Each end carries its own int distance; no difference between the two is stored or
         * computed here.
         */
        private int fromStationDistance;
        private String fromStationName;
        private String fromStationNo;
        private String fromTrainCode;
        /**
         * The boolean fields keep an "is" prefix while their accessors are isEndStation and
         * setEndStation, so bean introspection sees a property named endStation, while mapping by
         * field name sees isEndStation.
         */
        private boolean isEndStation;
        private boolean isStartStation;
        private String toStationArriveTime;   //到达该站点time
        private String toStationArriveDateTime;   //到达该站点 datetime
        private String toStationCode;  //到站code
        private String toStationDate;
        private String toStationDepartTime; //发车time
        private String toStationDepartDateTime; //发车datetime
        private int toStationDistance;
        private String toStationName;
        private String toStationNo;
        private String toTrainCode;
        private String trainNo;
        /**
         * travelTimeSpan and dayDifference are ints defaulting to 0, so an absent value and a real
         * zero look the same.
         */
        private int travelTimeSpan;


        public String getFromStationCode() {
            return fromStationCode;
        }

        public void setFromStationCode(String fromStationCode) {
            this.fromStationCode = fromStationCode;
        }

        public String getFromStationName() {
            return fromStationName;
        }

        public void setFromStationName(String fromStationName) {
            this.fromStationName = fromStationName;
        }

        public String getFromStationArriveTime() {
            return fromStationArriveTime;
        }

        public void setFromStationArriveTime(String fromStationArriveTime) {
            this.fromStationArriveTime = fromStationArriveTime;
        }

        public String getFromStationDepartTime() {
            return fromStationDepartTime;
        }

        public void setFromStationDepartTime(String fromStationDepartTime) {
            this.fromStationDepartTime = fromStationDepartTime;
        }

        public String getFromStationNo() {
            return fromStationNo;
        }

        public void setFromStationNo(String fromStationNo) {
            this.fromStationNo = fromStationNo;
        }

        public String getFromTrainCode() {
            return fromTrainCode;
        }

        public void setFromTrainCode(String fromTrainCode) {
            this.fromTrainCode = fromTrainCode;
        }

        public int getFromStationDistance() {
            return fromStationDistance;
        }

        public void setFromStationDistance(int fromStationDistance) {
            this.fromStationDistance = fromStationDistance;
        }

        public String getToStationCode() {
            return toStationCode;
        }

        public void setToStationCode(String toStationCode) {
            this.toStationCode = toStationCode;
        }

        public String getToStationName() {
            return toStationName;
        }

        public void setToStationName(String toStationName) {
            this.toStationName = toStationName;
        }

        public String getToStationArriveTime() {
            return toStationArriveTime;
        }

        public void setToStationArriveTime(String toStationArriveTime) {
            this.toStationArriveTime = toStationArriveTime;
        }

        public String getToStationDepartTime() {
            return toStationDepartTime;
        }

        public void setToStationDepartTime(String toStationDepartTime) {
            this.toStationDepartTime = toStationDepartTime;
        }

        public String getToStationNo() {
            return toStationNo;
        }

        public void setToStationNo(String toStationNo) {
            this.toStationNo = toStationNo;
        }

        public String getToTrainCode() {
            return toTrainCode;
        }

        public void setToTrainCode(String toTrainCode) {
            this.toTrainCode = toTrainCode;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public int getToStationDistance() {
            return toStationDistance;
        }

        public void setToStationDistance(int toStationDistance) {
            this.toStationDistance = toStationDistance;
        }

        public int getDayDifference() {
            return dayDifference;
        }

        public void setDayDifference(int dayDifference) {
            this.dayDifference = dayDifference;
        }

        public int getTravelTimeSpan() {
            return travelTimeSpan;
        }

        public void setTravelTimeSpan(int travelTimeSpan) {
            this.travelTimeSpan = travelTimeSpan;
        }

        public String getFromStationDate() {
            return fromStationDate;
        }

        public void setFromStationDate(String fromStationDate) {
            this.fromStationDate = fromStationDate;
        }

        public String getFromStationArriveDateTime() {
            return fromStationArriveDateTime;
        }

        public void setFromStationArriveDateTime(String fromStationArriveDateTime) {
            this.fromStationArriveDateTime = fromStationArriveDateTime;
        }

        public String getFromStationDepartDateTime() {
            return fromStationDepartDateTime;
        }

        public void setFromStationDepartDateTime(String fromStationDepartDateTime) {
            this.fromStationDepartDateTime = fromStationDepartDateTime;
        }

        public String getToStationDate() {
            return toStationDate;
        }

        public void setToStationDate(String toStationDate) {
            this.toStationDate = toStationDate;
        }

        public String getToStationArriveDateTime() {
            return toStationArriveDateTime;
        }

        public void setToStationArriveDateTime(String toStationArriveDateTime) {
            this.toStationArriveDateTime = toStationArriveDateTime;
        }

        public String getToStationDepartDateTime() {
            return toStationDepartDateTime;
        }

        public void setToStationDepartDateTime(String toStationDepartDateTime) {
            this.toStationDepartDateTime = toStationDepartDateTime;
        }

        /**
         * The getter keeps the field's name, while the setter drops the "is" prefix, following the
         * boolean bean naming pattern.
         */
        public boolean isStartStation() {
            return isStartStation;
        }

        public void setStartStation(boolean startStation) {
            isStartStation = startStation;
        }

        public boolean isEndStation() {
            return isEndStation;
        }

        public void setEndStation(boolean endStation) {
            isEndStation = endStation;
        }
    }
}
