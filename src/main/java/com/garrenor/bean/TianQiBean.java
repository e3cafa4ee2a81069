/*
 * Holds a weather response made of an integer status and a list of per-day records. Each record
 * describes one city and station and gives the day and night conditions, wind direction and power,
 * high and low temperatures, and an update time. Every record field is a String, temperatures and
 * wind power included, so callers that need numbers must parse them. All accessors are plain
 * get/set pairs with no checks.
 */
package com.garrenor.bean;

import java.util.List;

public class TianQiBean {

    private int status;
    /**
     * Stays null until setData is called. getData returns this same list instance, so changes made
     * through it change the bean.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. Day and night values are kept in separate field pairs: night/day for
     * conditions, and the day/night WindDirect and WindPower fields for wind.
     */
    public static class DataBean {

        private String date;
        private String city;
        private String cityCode;
        private String night;
        private String nightWindDirect;
        private String updateTime;
        private String dayWindPower;
        /**
         * Kept as text exactly as set. No unit, range or numeric format is enforced here or on
         * highTemp.
         */
        private String lowTemp;
        private String station;
        private String dayWindDirect;
        private String highTemp;
        private String nightWindPower;
        private String day;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getNight() {
            return night;
        }

        public void setNight(String night) {
            this.night = night;
        }

        public String getNightWindDirect() {
            return nightWindDirect;
        }

        public void setNightWindDirect(String nightWindDirect) {
            this.nightWindDirect = nightWindDirect;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDayWindPower() {
            return dayWindPower;
        }

        public void setDayWindPower(String dayWindPower) {
            this.dayWindPower = dayWindPower;
        }

        public String getLowTemp() {
            return lowTemp;
        }

        public void setLowTemp(String lowTemp) {
            this.lowTemp = lowTemp;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getDayWindDirect() {
            return dayWindDirect;
        }

        public void setDayWindDirect(String dayWindDirect) {
            this.dayWindDirect = dayWindDirect;
        }

        public String getHighTemp() {
            return highTemp;
        }

        public void setHighTemp(String highTemp) {
            this.highTemp = highTemp;
        }

        public String getNightWindPower() {
            return nightWindPower;
        }

        public void setNightWindPower(String nightWindPower) {
            this.nightWindPower = nightWindPower;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
