package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cities hotels can be searched in (city/listAll). The sort letter is not sent: the client sets
 * it from the English name.
 */
public class BeanCity {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, because a picked city goes back to the caller as an intent extra.
     */
    public static class DataBean implements Serializable {
        private String cityCode;
        private String cityName;
        private String cityNameEn = "";
        private String suoXie = "";
        private String sortLetters = "";
        private double lat;
        private double lng;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityNameEn() {
            return cityNameEn;
        }

        public String getSuoXie() {
            return suoXie;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
