package com.drasania.trip.library.Bean;

import java.util.List;

/**
 * Answer of weather/queryWeatherByStationCodeAndDate: the forecast at a station, first entry for
 * the asked day (weather text, lowest and highest temperature in °C, wind, picture address).
 */
public class TianqiBran {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String day;
        private String lowTemp;
        private String highTemp;
        private String dayWindDirect;
        private String dayWeatherPic;

        public String getDay() {
            return day;
        }

        public String getLowTemp() {
            return lowTemp;
        }

        public String getHighTemp() {
            return highTemp;
        }

        public String getDayWindDirect() {
            return dayWindDirect;
        }

        public String getDayWeatherPic() {
            return dayWeatherPic;
        }
    }
}
