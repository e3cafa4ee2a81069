/*
 * Holds the fields of one decoded train ticket, from stations and coach to fare and identity
 * document, as a serializable bean with plain getters and setters. Values pass through untouched,
 * and several fields are typed Object so they accept any value at all.
 */
package com.fendator.food.library.response;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime computes one from the
 * class shape. Any field change then makes earlier serialized copies unreadable.
 */
public class ResGetTicketDecode  implements Serializable {

    /**
     * Typed Object, so whatever the setter receives, whether a number, a string or something else,
     * is stored as is, and readers must check its runtime type before casting. Serializing this
     * object throws NotSerializableException if this or any other Object field holds a value that
     * is not Serializable.
     */
    private Object ticketNo;
    private String stationFromCode;
    private String stationFromName;
    private String stationToName;
    private String stationToCode;
    private String relayStation;
    private String trainCodeAt;
    private String coachNo;
    private String seatType;
    private String ticketType;
    private String seatNo;
    /**
     * A string, not a number, so arithmetic on the fare needs parsing first, and nothing here
     * rejects a value that does not parse.
     */
    private String ticketPrice;
    /**
     * Date and time values are raw strings with no format enforced in this class.
     */
    private String trainDate;
    /**
     * Another Object-typed field. The casting and serialization rules given for ticketNo apply
     * here and to sourceCode, saleFlag, officeNo, windowNo, statisticsDate and code21.
     */
    private Object relayFlag;
    private Object sourceCode;
    private Object saleFlag;
    private Object officeNo;
    private Object windowNo;
    private Object statisticsDate;
    private String paperType;
    /**
     * Stored as given; neither the id nor its type is validated or masked by this class.
     */
    private String paperId;
    private String lvName;
    private Object code21;
    private String departTime;

    public Object getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(Object ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getStationFromCode() {
        return stationFromCode;
    }

    public void setStationFromCode(String stationFromCode) {
        this.stationFromCode = stationFromCode;
    }

    public String getStationFromName() {
        return stationFromName;
    }

    public void setStationFromName(String stationFromName) {
        this.stationFromName = stationFromName;
    }

    public String getStationToName() {
        return stationToName;
    }

    public void setStationToName(String stationToName) {
        this.stationToName = stationToName;
    }

    public String getStationToCode() {
        return stationToCode;
    }

    public void setStationToCode(String stationToCode) {
        this.stationToCode = stationToCode;
    }

    public String getRelayStation() {
        return relayStation;
    }

    public void setRelayStation(String relayStation) {
        this.relayStation = relayStation;
    }

    public String getTrainCodeAt() {
        return trainCodeAt;
    }

    public void setTrainCodeAt(String trainCodeAt) {
        this.trainCodeAt = trainCodeAt;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public Object getRelayFlag() {
        return relayFlag;
    }

    public void setRelayFlag(Object relayFlag) {
        this.relayFlag = relayFlag;
    }

    public Object getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(Object sourceCode) {
        this.sourceCode = sourceCode;
    }

    public Object getSaleFlag() {
        return saleFlag;
    }

    public void setSaleFlag(Object saleFlag) {
        this.saleFlag = saleFlag;
    }

    public Object getOfficeNo() {
        return officeNo;
    }

    public void setOfficeNo(Object officeNo) {
        this.officeNo = officeNo;
    }

    public Object getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(Object windowNo) {
        this.windowNo = windowNo;
    }

    public Object getStatisticsDate() {
        return statisticsDate;
    }

    public void setStatisticsDate(Object statisticsDate) {
        this.statisticsDate = statisticsDate;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType=paperType;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId=paperId;
    }

    public String getLvName() {
        return lvName;
    }

    public void setLvName(String lvName) {
        this.lvName=lvName;
    }

    public Object getCode21() {
        return code21;
    }

    public void setCode21(Object code21) {
        this.code21=code21;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }
}
