package com.garrenor.bean;

import java.util.List;

/**
 * Answer of queryWeatherByLocation: the weather of seven days from today, status 0 on success.
 * sunRise and sunDown are HHmm; temperatures are whole degrees as text.
 */
public class WeatherBean {

    private int status;
    private long timestamp;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String date;
        private String day;
        private String highTemp;
        private String lowTemp;
        private String dayWindDirect;
        private String dayWindPower;
        private String dressingTips;
        private String sunRise;
        private String sunDown;
        private AqiDetailBean aqiDetail;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getHighTemp() {
            return highTemp;
        }

        public void setHighTemp(String highTemp) {
            this.highTemp = highTemp;
        }

        public String getLowTemp() {
            return lowTemp;
        }

        public void setLowTemp(String lowTemp) {
            this.lowTemp = lowTemp;
        }

        public String getDayWindDirect() {
            return dayWindDirect;
        }

        public void setDayWindDirect(String dayWindDirect) {
            this.dayWindDirect = dayWindDirect;
        }

        public String getDayWindPower() {
            return dayWindPower;
        }

        public void setDayWindPower(String dayWindPower) {
            this.dayWindPower = dayWindPower;
        }

        public String getDressingTips() {
            return dressingTips;
        }

        public void setDressingTips(String dressingTips) {
            this.dressingTips = dressingTips;
        }

        public String getSunRise() {
            return sunRise;
        }

        public void setSunRise(String sunRise) {
            this.sunRise = sunRise;
        }

        public String getSunDown() {
            return sunDown;
        }

        public void setSunDown(String sunDown) {
            this.sunDown = sunDown;
        }

        public AqiDetailBean getAqiDetail() {
            return aqiDetail;
        }

        public void setAqiDetail(AqiDetailBean aqiDetail) {
            this.aqiDetail = aqiDetail;
        }

        public static class AqiDetailBean {

            private String quanlity;
            private String himidity;
            private String pm25;
            private String pm10;

            public String getQuanlity() {
                return quanlity;
            }

            public void setQuanlity(String quanlity) {
                this.quanlity = quanlity;
            }

            public String getHimidity() {
                return himidity;
            }

            public void setHimidity(String himidity) {
                this.himidity = himidity;
            }

            public String getPm25() {
                return pm25;
            }

            public void setPm25(String pm25) {
                this.pm25 = pm25;
            }

            public String getPm10() {
                return pm10;
            }

            public void setPm10(String pm10) {
                this.pm10 = pm10;
            }
        }
    }
}
