package com.fendator.change.library.bean;

/**
 * The ticket to verify: travel day (yyyyMMdd), train, station codes, the passenger's document and
 * the seat.
 */
public class TicketBean {

    private String departureTime;
    private String trainNo;
    private String startStationCode;
    private String arriveStationCode;
    private String idType;
    private String idNo;
    private String carriageNo;
    private String seatNo;
    private String seatType;

    public TicketBean(String departureTime, String trainNo, String startStationCode, String arriveStationCode,
                      String idType, String idNo, String carriageNo, String seatNo, String seatType) {
        this.departureTime = departureTime;
        this.trainNo = trainNo;
        this.startStationCode = startStationCode;
        this.arriveStationCode = arriveStationCode;
        this.idType = idType;
        this.idNo = idNo;
        this.carriageNo = carriageNo;
        this.seatNo = seatNo;
        this.seatType = seatType;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getStartStationCode() {
        return startStationCode;
    }

    public String getArriveStationCode() {
        return arriveStationCode;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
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
}
