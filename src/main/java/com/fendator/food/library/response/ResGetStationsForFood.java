/*
 * Carries train ticket timing and a list of station food data as a serializable holder whose
 * getters return whatever the setters stored. Every field is a string or a list, and nothing is
 * parsed or checked here.
 */
package com.fendator.food.library.response;

import com.fendator.food.library.bean.BeanStationFood;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape. Adding or removing a field changes it and stops older serialized copies from loading.
 */
public class ResGetStationsForFood implements Serializable {

    private String     fromStationDate;//车票日期
    private String     fromStationTime;//车票时间
    private String     secret;
    /**
     * Stored exactly as set. This class does not compute secretMd5 from secret, so keeping the two
     * consistent is the caller's job.
     */
    private String     secretMd5;
    private String     startTrainCode;//车票车次
    private String     toStationDate;//车票目的地日期
    private String     toStationTime;//车票目的地时间
    private String     trainCompanyId;//服务商id
    /**
     * Declared as ArrayList rather than List, so the setter only accepts that type. Serializing
     * succeeds only if each BeanStationFood element is itself Serializable.
     */
    private ArrayList< BeanStationFood > disStationList;//商家车站数据
    
    public String getFromStationDate() {
        return fromStationDate;
    }

    public void setFromStationDate(String fromStationDate) {
        this.fromStationDate = fromStationDate;
    }

    public String getFromStationTime() {
        return fromStationTime;
    }

    public void setFromStationTime(String fromStationTime) {
        this.fromStationTime = fromStationTime;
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

    public String getStartTrainCode() {
        return startTrainCode;
    }

    public void setStartTrainCode(String startTrainCode) {
        this.startTrainCode = startTrainCode;
    }

    public String getToStationDate() {
        return toStationDate;
    }

    public void setToStationDate(String toStationDate) {
        this.toStationDate = toStationDate;
    }

    public String getToStationTime() {
        return toStationTime;
    }

    public void setToStationTime(String toStationTime) {
        this.toStationTime = toStationTime;
    }

    public String getTrainCompanyId() {
        return trainCompanyId;
    }

    public void setTrainCompanyId(String trainCompanyId) {
        this.trainCompanyId = trainCompanyId;
    }

    public ArrayList< BeanStationFood > getDisStationList() {
        return disStationList;
    }

    public void setDisStationList(ArrayList< BeanStationFood > disStationList) {
        this.disStationList = disStationList;
    }
}
