package com.fendator.food.library.response;

import com.fendator.food.library.bean.BeanFoodProduct;
import java.util.List;
import java.util.Map;

/**
 * One order in full: state and its titles by state code, shop, dishes, remark (count#tag#tag),
 * total in fen, the train, seat and passenger, dates (yyyyMMdd) and the invoice.
 */
public class ResFoodOrderInfo {

    private String orderId;
    private String orderCode;
    private String orderState;
    private Map<String, String> orderStateTitle;
    private String merchantPicUrl;
    private String companyAbbreviation;
    private String customerContactPhone1;
    private String commentsInfo1;
    private int orderTotalPrice; // fen
    private String serviceDate;
    private String destinationName;
    private String passengerName;
    private String passengerPhone;
    private String boardTrainCode;
    private String coachNo;
    private String seatNo;
    private String trainDate;
    private String fromStationName;
    private String toStationName;
    private String orderDay;
    private String invoiceFlag; // 1 wanted
    private String draweeName;
    private String fiscalCode;
    private String invoiceEmail;
    private List<BeanFoodProduct> pdetailList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public Map<String, String> getOrderStateTitle() {
        return orderStateTitle;
    }

    public void setOrderStateTitle(Map<String, String> orderStateTitle) {
        this.orderStateTitle = orderStateTitle;
    }

    public String getMerchantPicUrl() {
        return merchantPicUrl;
    }

    public void setMerchantPicUrl(String merchantPicUrl) {
        this.merchantPicUrl = merchantPicUrl;
    }

    public String getCompanyAbbreviation() {
        return companyAbbreviation;
    }

    public void setCompanyAbbreviation(String companyAbbreviation) {
        this.companyAbbreviation = companyAbbreviation;
    }

    public String getCustomerContactPhone1() {
        return customerContactPhone1;
    }

    public void setCustomerContactPhone1(String customerContactPhone1) {
        this.customerContactPhone1 = customerContactPhone1;
    }

    public String getCommentsInfo1() {
        return commentsInfo1;
    }

    public void setCommentsInfo1(String commentsInfo1) {
        this.commentsInfo1 = commentsInfo1;
    }

    public int getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(int orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getBoardTrainCode() {
        return boardTrainCode;
    }

    public void setBoardTrainCode(String boardTrainCode) {
        this.boardTrainCode = boardTrainCode;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getOrderDay() {
        return orderDay;
    }

    public void setOrderDay(String orderDay) {
        this.orderDay = orderDay;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getDraweeName() {
        return draweeName;
    }

    public void setDraweeName(String draweeName) {
        this.draweeName = draweeName;
    }

    public String getFiscalCode() {
        return fiscalCode;
    }

    public void setFiscalCode(String fiscalCode) {
        this.fiscalCode = fiscalCode;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public List<BeanFoodProduct> getPdetailList() {
        return pdetailList;
    }

    public void setPdetailList(List<BeanFoodProduct> pdetailList) {
        this.pdetailList = pdetailList;
    }
}
