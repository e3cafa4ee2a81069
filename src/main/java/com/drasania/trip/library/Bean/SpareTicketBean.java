package com.drasania.trip.library.Bean;

/**
 * One train of a ticket query: the fields of the query's "|"-separated row (train, stations as
 * telecodes, times, seats left per class as "有", "无", a count or ""), the fares of the price list in
 * tenths of a yuan (berths may hold several comma-separated fares, the first is shown), whether it is
 * a Fuxing train ("是"/"无"), and for sorting: departure and arrival in minutes after midnight, the
 * duration in minutes, and the lowest fare in yuan (0 when the price list has none).
 */
public class SpareTicketBean {

    private String buttonTextInfo;
    private String trainNo;
    private String stationTrainCode;
    private String startStationTelecode;
    private String endStationTelecode;
    private String fromStationTelecode;
    private String toStationTelecode;
    private String fromStationNo;
    private String toStationNo;
    private String startTime;
    private String arriveTime;
    private String lishi;
    private String isSupportCard;
    private String exchangeTrainFlag;
    private String fuxinghao;
    private String swzNum;
    private String zyNum;
    private String zeNum;
    private String grNum;
    private String rwNum;
    private String srrbNum;
    private String ywNum;
    private String rzNum;
    private String yzNum;
    private String wzNum;
    private String businessAndSpecialSeat;
    private String firstClassSeats;
    private String secondClassSeat;
    private String highGradeSoftBerth;
    private String softBerth;
    private String hardBerth;
    private String motorCarBerth;
    private String firstBreth;
    private String secondBreth;
    private String softSeat;
    private String hardSeat;
    private String noSeat;
    private int chufatimewan;
    private int zhongchanglishitime;
    private int daodatime;
    private float price;

    public String getButtonTextInfo() {
        return buttonTextInfo;
    }

    public void setButtonTextInfo(String buttonTextInfo) {
        this.buttonTextInfo = buttonTextInfo;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getStationTrainCode() {
        return stationTrainCode;
    }

    public void setStationTrainCode(String stationTrainCode) {
        this.stationTrainCode = stationTrainCode;
    }

    public String getStartStationTelecode() {
        return startStationTelecode;
    }

    public void setStartStationTelecode(String startStationTelecode) {
        this.startStationTelecode = startStationTelecode;
    }

    public String getEndStationTelecode() {
        return endStationTelecode;
    }

    public void setEndStationTelecode(String endStationTelecode) {
        this.endStationTelecode = endStationTelecode;
    }

    public String getFromStationTelecode() {
        return fromStationTelecode;
    }

    public void setFromStationTelecode(String fromStationTelecode) {
        this.fromStationTelecode = fromStationTelecode;
    }

    public String getToStationTelecode() {
        return toStationTelecode;
    }

    public void setToStationTelecode(String toStationTelecode) {
        this.toStationTelecode = toStationTelecode;
    }

    public String getFromStationNo() {
        return fromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        this.fromStationNo = fromStationNo;
    }

    public String getToStationNo() {
        return toStationNo;
    }

    public void setToStationNo(String toStationNo) {
        this.toStationNo = toStationNo;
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

    public String getLishi() {
        return lishi;
    }

    public void setLishi(String lishi) {
        this.lishi = lishi;
    }

    public String getIsSupportCard() {
        return isSupportCard;
    }

    public void setIsSupportCard(String isSupportCard) {
        this.isSupportCard = isSupportCard;
    }

    public String getExchangeTrainFlag() {
        return exchangeTrainFlag;
    }

    public void setExchangeTrainFlag(String exchangeTrainFlag) {
        this.exchangeTrainFlag = exchangeTrainFlag;
    }

    public String getFuxinghao() {
        return fuxinghao;
    }

    public void setFuxinghao(String fuxinghao) {
        this.fuxinghao = fuxinghao;
    }

    public String getSwzNum() {
        return swzNum;
    }

    public void setSwzNum(String swzNum) {
        this.swzNum = swzNum;
    }

    public String getZyNum() {
        return zyNum;
    }

    public void setZyNum(String zyNum) {
        this.zyNum = zyNum;
    }

    public String getZeNum() {
        return zeNum;
    }

    public void setZeNum(String zeNum) {
        this.zeNum = zeNum;
    }

    public String getGrNum() {
        return grNum;
    }

    public void setGrNum(String grNum) {
        this.grNum = grNum;
    }

    public String getRwNum() {
        return rwNum;
    }

    public void setRwNum(String rwNum) {
        this.rwNum = rwNum;
    }

    public String getSrrbNum() {
        return srrbNum;
    }

    public void setSrrbNum(String srrbNum) {
        this.srrbNum = srrbNum;
    }

    public String getYwNum() {
        return ywNum;
    }

    public void setYwNum(String ywNum) {
        this.ywNum = ywNum;
    }

    public String getRzNum() {
        return rzNum;
    }

    public void setRzNum(String rzNum) {
        this.rzNum = rzNum;
    }

    public String getYzNum() {
        return yzNum;
    }

    public void setYzNum(String yzNum) {
        this.yzNum = yzNum;
    }

    public String getWzNum() {
        return wzNum;
    }

    public void setWzNum(String wzNum) {
        this.wzNum = wzNum;
    }

    public String getBusinessAndSpecialSeat() {
        return businessAndSpecialSeat;
    }

    public void setBusinessAndSpecialSeat(String businessAndSpecialSeat) {
        this.businessAndSpecialSeat = businessAndSpecialSeat;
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

    public String getSoftBerth() {
        return softBerth;
    }

    public void setSoftBerth(String softBerth) {
        this.softBerth = softBerth;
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

    public String getSoftSeat() {
        return softSeat;
    }

    public void setSoftSeat(String softSeat) {
        this.softSeat = softSeat;
    }

    public String getHardSeat() {
        return hardSeat;
    }

    public void setHardSeat(String hardSeat) {
        this.hardSeat = hardSeat;
    }

    public String getNoSeat() {
        return noSeat;
    }

    public void setNoSeat(String noSeat) {
        this.noSeat = noSeat;
    }

    public int getChufatimewan() {
        return chufatimewan;
    }

    public void setChufatimewan(int chufatimewan) {
        this.chufatimewan = chufatimewan;
    }

    public int getZhongchanglishitime() {
        return zhongchanglishitime;
    }

    public void setZhongchanglishitime(int zhongchanglishitime) {
        this.zhongchanglishitime = zhongchanglishitime;
    }

    public int getDaodatime() {
        return daodatime;
    }

    public void setDaodatime(int daodatime) {
        this.daodatime = daodatime;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
