package com.fendator.food.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A station on the train's route and the merchants that deliver there; secret/secretMd5 are the
 * train and station record the station's orders carry.
 */
public class BeanStationFood implements Serializable {

    private String stationName;
    private String arriveDate; // yyyyMMdd
    private String arriveTime; // HHmm
    private String secret;
    private String secretMd5;
    private ArrayList<BeanFoodShop> merchantList;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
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

    public ArrayList<BeanFoodShop> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(ArrayList<BeanFoodShop> merchantList) {
        this.merchantList = merchantList;
    }
}
