package com.fendator.change.library.bean;

/**
 * Answer of decode: the ticket read from a scanned code. Departure and arrival are epoch
 * milliseconds; the carriage comes with its trailing "车" ("05车").
 */
public class DecodeResult {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String trainNo;
        private long departureTime;
        private long arrivedTime;
        private String startStation;
        private String startStationCode;
        private String arriveStation;
        private String arriveStationCode;
        private String carriageNo;
        private String seatNo;
        private String seatType;
        private String idType;
        private String idNo;

        public String getTrainNo() {
            return trainNo;
        }

        public long getDepartureTime() {
            return departureTime;
        }

        public long getArrivedTime() {
            return arrivedTime;
        }

        public String getStartStation() {
            return startStation;
        }

        public String getStartStationCode() {
            return startStationCode;
        }

        public String getArriveStation() {
            return arriveStation;
        }

        public String getArriveStationCode() {
            return arriveStationCode;
        }

        public String getCarriageNo() {
            return carriageNo;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public String getSeatType() {
            return seatType;
        }

        public String getIdType() {
            return idType;
        }

        public String getIdNo() {
            return idNo;
        }
    }
}
