package com.fendator.food.library.response;

import java.io.Serializable;

/**
 * The order createOrder made (id, code, total in fen, pay deadline in epoch milliseconds), with
 * what the pay screen shows of its shop and dishes.
 */
public class ResCreateFoodOrder implements Serializable {

    private String orderId;
    private String orderCode;
    private int orderTotalPrice; // fen
    private long payOutTime;
    private String companyId;
    private String companyAbbreviation;
    private String companyIcon;
    private String des;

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

    public String getCompanyIcon() {
        return companyIcon;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
