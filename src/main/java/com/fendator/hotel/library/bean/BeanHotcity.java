package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot cities (city/listHotcity), shown as a grid above the full city list.
 */
public class BeanHotcity {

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

    /**
     * Serializable, because a picked hot city goes back to the caller as an intent extra.
     */
    public static class DataBean implements Serializable {
        private String cityCode;
        private String cityName;
        private String cityNameEn = "";
        private String sortLetters = "";
        private double lat;
        private double lng;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityNameEn() {
            return cityNameEn;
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

        public double getLng() {
            return lng;
        }
    }
}
