package com.fendator.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One station as the pickers list it: name, telegraph code, full and short pinyin, the order the
 * server gives it, the index letter it sorts under, and the time its tickets go on sale (HHmm).
 */
public class ContactSortModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String stationName;
    private String stationCode;
    private String pinyin;
    private String pinyinShort;
    private int stationOrder;
    private String sortLetters;
    // The station list answer gives the sale time as presaleTime; the stations kept by SR keep it as
    // staictime.
    @SerializedName(value = "staictime", alternate = {"presaleTime"})
    private String staictime;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }

    public int getStationOrder() {
        return stationOrder;
    }

    public void setStationOrder(int stationOrder) {
        this.stationOrder = stationOrder;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStaictime() {
        return staictime;
    }

    public void setStaictime(String staictime) {
        this.staictime = staictime;
    }
}
