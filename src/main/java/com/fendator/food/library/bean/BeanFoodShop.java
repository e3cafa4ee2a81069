package com.fendator.food.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant: its card (name, picture, state, hours, notice), its limits and fees (startingPrice in
 * yuan; distributionCost, lunchBoxCost and orderMaxMoney in fen; orderWeightMax in kg), the order
 * deadlines (yyyyMMddHHmm), its menu columns, and the train/station record (secret) orders for it
 * carry.
 */
public class BeanFoodShop implements Serializable {

    private String companyId;
    private String companyAbbreviation;
    private String merchantPicUrl;
    private String merchantState; // 1 open, 2 not yet on sale, 3 ordering closed
    private String address;
    private String customerContactPhone1;
    private String announcement;
    private String businessStartTime; // HHmm
    private String businessEndTime; // HHmm
    private String endOrdersTime; // yyyyMMddHHmm
    private String endReturnTime; // yyyyMMddHHmm
    private int startingPrice; // yuan
    private int distributionCost; // fen
    private int lunchBoxCost; // fen
    private int orderMaxMoney; // fen
    private double orderWeightMax; // kg
    private String secret;
    private String secretMd5;
    private boolean is12306; // the train operator's own shop, delivering to the seat
    private List<BeanFoodType> columnList;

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

    public String getMerchantState() {
        return merchantState;
    }

    public void setMerchantState(String merchantState) {
        this.merchantState = merchantState;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerContactPhone1() {
        return customerContactPhone1;
    }

    public void setCustomerContactPhone1(String customerContactPhone1) {
        this.customerContactPhone1 = customerContactPhone1;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public String getEndOrdersTime() {
        return endOrdersTime;
    }

    public void setEndOrdersTime(String endOrdersTime) {
        this.endOrdersTime = endOrdersTime;
    }

    public String getEndReturnTime() {
        return endReturnTime;
    }

    public void setEndReturnTime(String endReturnTime) {
        this.endReturnTime = endReturnTime;
    }

    public int getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(int startingPrice) {
        this.startingPrice = startingPrice;
    }

    public int getDistributionCost() {
        return distributionCost;
    }

    public void setDistributionCost(int distributionCost) {
        this.distributionCost = distributionCost;
    }

    public int getLunchBoxCost() {
        return lunchBoxCost;
    }

    public void setLunchBoxCost(int lunchBoxCost) {
        this.lunchBoxCost = lunchBoxCost;
    }

    public int getOrderMaxMoney() {
        return orderMaxMoney;
    }

    public void setOrderMaxMoney(int orderMaxMoney) {
        this.orderMaxMoney = orderMaxMoney;
    }

    public double getOrderWeightMax() {
        return orderWeightMax;
    }

    public void setOrderWeightMax(double orderWeightMax) {
        this.orderWeightMax = orderWeightMax;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecretMd5() {
        return secretMd5;
    }

    public void setSecretMd5(String secretMd5) {
        this.secretMd5 = secretMd5;
    }

    public boolean isIs12306() {
        return is12306;
    }

    public void setIs12306(boolean is12306) {
        this.is12306 = is12306;
    }

    public List<BeanFoodType> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<BeanFoodType> columnList) {
        this.columnList = columnList;
    }
}
