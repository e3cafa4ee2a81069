package com.fendator.food.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One of the user's food orders as the order list shows it. orderTotalPrice is in fen, payOutTime
 * the pay deadline in epoch milliseconds; state codes as in ItemFoodOrderAdapter.
 */
public class BeanFoodOrder implements Serializable {

    private String orderId;
    private String orderCode;
    private String orderState;
    private String orderDay; // yyyyMMdd
    private String serviceDate; // yyyyMMdd
    private String boardTrainCode;
    private String companyId;
    private String companyAbbreviation;
    private String merchantPicUrl;
    private int orderTotalPrice; // fen
    private long payOutTime;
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

    public String getOrderDay() {
        return orderDay;
    }

    public void setOrderDay(String orderDay) {
        this.orderDay = orderDay;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getBoardTrainCode() {
        return boardTrainCode;
    }

    public void setBoardTrainCode(String boardTrainCode) {
        this.boardTrainCode = boardTrainCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyAbbreviation() {
        return companyAbbreviation;
    }

    public void setCompanyAbbreviation(String companyAbbreviation) {
        this.companyAbbreviation = companyAbbreviation;
    }

    public String getMerchantPicUrl() {
        return merchantPicUrl;
    }

    public void setMerchantPicUrl(String merchantPicUrl) {
        this.merchantPicUrl = merchantPicUrl;
    }

    public int getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(int orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public long getPayOutTime() {
        return payOutTime;
    }

    public void setPayOutTime(long payOutTime) {
        this.payOutTime = payOutTime;
    }

    public List<BeanFoodProduct> getPdetailList() {
        return pdetailList;
    }

    public void setPdetailList(List<BeanFoodProduct> pdetailList) {
        this.pdetailList = pdetailList;
    }
}
