package com.garrenor.bean;

import java.io.Serializable;

/**
 * A city of the weather city picker (and of its history): name, pinyin, position and section letter.
 */
public class CloseBean implements Serializable {

    private String cityHanyuName;
    private String cityPinyinName;
    private Double lat;
    private Double lng;
    private String sortLetters;

    public String getCityHanyuName() {
        return cityHanyuName;
    }

    public void setCityHanyuName(String cityHanyuName) {
        this.cityHanyuName = cityHanyuName;
    }

    public String getCityPinyinName() {
        return cityPinyinName;
    }

    public void setCityPinyinName(String cityPinyinName) {
        this.cityPinyinName = cityPinyinName;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return "CloseBean{" +
                "cityHanyuName='" + cityHanyuName + '\'' +
                ", cityPinyinName='" + cityPinyinName + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
