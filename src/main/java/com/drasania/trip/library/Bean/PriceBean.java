/*
 * Models one response: a timestamp string, an int status and a list of DataBean entries, one per
 * train. Each entry holds a train number and one String for each seat or berth class. Nothing here
 * parses or validates those strings, so a class that is never set stays null. data starts as an
 * empty list, so getData returns a list rather than null until setData replaces it. setData stores
 * whatever reference it is given, including null.
 */
package com.drasania.trip.library.Bean;

import java.util.ArrayList;
import java.util.List;

public class PriceBean{

    private String timestamp;
    /**
     * Defaults to 0 when never set; nothing here checks its value.
     */
    private int status;
    private List<DataBean> data=new ArrayList<>();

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

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The data part prints through the list's own toString, which calls DataBean.toString for each
     * entry.
     */
    @Override
    public String toString() {
        return "PriceBean{" +
                "timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Static, so an entry can be created without an enclosing PriceBean instance.
     */
    public static class DataBean  {

        /**
         * Names the train that the seat and berth values below belong to.
         */
        private String trainNo;
        private String softSeat;
        private String hardBerth;
        private String motorCarBerth;
        private String softBerth;
        private String firstClassSeats;
        private String firstBreth;
        private String secondBreth;
        private String secondClassSeat;
        private String highGradeSoftBerth;
        private String businessAndSpecialSeat;
        private String noSeat;
        private String hardSeat;

        public String getFirstBreth() {
            return firstBreth;
        }

        public void setFirstBreth(String firstBreth) {
            this.firstBreth = firstBreth;
        }

        public String getSecondBreth() {
            return secondBreth;
        }

        public void setSecondBreth(String secondBreth) {
            this.secondBreth = secondBreth;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getSoftSeat() {
            return softSeat;
        }

        public void setSoftSeat(String softSeat) {
            this.softSeat = softSeat;
        }

        public String getHardBerth() {
            return hardBerth;
        }

        public void setHardBerth(String hardBerth) {
            this.hardBerth = hardBerth;
        }

        public String getMotorCarBerth() {
            return motorCarBerth;
        }

        public void setMotorCarBerth(String motorCarBerth) {
            this.motorCarBerth = motorCarBerth;
        }

        public String getSoftBerth() {
            return softBerth;
        }

        public void setSoftBerth(String softBerth) {
            this.softBerth = softBerth;
        }

        public String getFirstClassSeats() {
            return firstClassSeats;
        }

        public void setFirstClassSeats(String firstClassSeats) {
            this.firstClassSeats = firstClassSeats;
        }

        public String getSecondClassSeat() {
            return secondClassSeat;
        }

        public void setSecondClassSeat(String secondClassSeat) {
            this.secondClassSeat = secondClassSeat;
        }

        public String getHighGradeSoftBerth() {
            return highGradeSoftBerth;
        }

        public void setHighGradeSoftBerth(String highGradeSoftBerth) {
            this.highGradeSoftBerth = highGradeSoftBerth;
        }

        public String getBusinessAndSpecialSeat() {
            return businessAndSpecialSeat;
        }

        public void setBusinessAndSpecialSeat(String businessAndSpecialSeat) {
            this.businessAndSpecialSeat = businessAndSpecialSeat;
        }

        public String getNoSeat() {
            return noSeat;
        }

        public void setNoSeat(String noSeat) {
            this.noSeat = noSeat;
        }

        public String getHardSeat() {
            return hardSeat;
        }

        public void setHardSeat(String hardSeat) {
            this.hardSeat = hardSeat;
        }

        /**
         * Lists all thirteen fields in declaration order, each in quotes, so a null field appears
         * as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "trainNo='" + trainNo + '\'' +
                    ", softSeat='" + softSeat + '\'' +
                    ", hardBerth='" + hardBerth + '\'' +
                    ", motorCarBerth='" + motorCarBerth + '\'' +
                    ", softBerth='" + softBerth + '\'' +
                    ", firstClassSeats='" + firstClassSeats + '\'' +
                    ", firstBreth='" + firstBreth + '\'' +
                    ", secondBreth='" + secondBreth + '\'' +
                    ", secondClassSeat='" + secondClassSeat + '\'' +
                    ", highGradeSoftBerth='" + highGradeSoftBerth + '\'' +
                    ", businessAndSpecialSeat='" + businessAndSpecialSeat + '\'' +
                    ", noSeat='" + noSeat + '\'' +
                    ", hardSeat='" + hardSeat + '\'' +
                    '}';
        }
    }
}
