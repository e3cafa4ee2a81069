package com.fendator.food.library.bean;

import java.io.Serializable;

/**
 * One review of a shop: who, when (yyyyMMddHHmm), the two scores (merchant and delivery, 1-5) and
 * the tags chosen.
 */
public class BeanFoodComment implements Serializable {

    private String userName;
    private String evaluateTime;
    private float merchantScore;
    private float deliverScore;
    private String evaluateInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public float getMerchantScore() {
        return merchantScore;
    }

    public void setMerchantScore(float merchantScore) {
        this.merchantScore = merchantScore;
    }

    public float getDeliverScore() {
        return deliverScore;
    }

    public void setDeliverScore(float deliverScore) {
        this.deliverScore = deliverScore;
    }

    public String getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(String evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }
}
