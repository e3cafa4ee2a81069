package com.drasania.trip.library.Bean;

import java.util.List;

/**
 * Answer of czxx/queryByTrainNo: data.data is the train's stop list in order, each stop with its
 * number ("01", "02", ...), name, arrival and departure ("HH:mm", "----" where there is none) and
 * the stop's length.
 */
public class TimeKeBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String station_no;
            private String station_name;
            private String arrive_time;
            private String start_time;
            private String stopover_time;

            public String getStation_no() {
                return station_no;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getArrive_time() {
                return arrive_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStopover_time() {
                return stopover_time;
            }
        }
    }
}
