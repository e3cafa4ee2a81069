package com.fendator.trips.library.bean;

/**
 * A trip as a member row shows it: its two stations.
 */
public class JourneyBean {

    public static class DataBean {

        private String fromStationName;
        private String toStationName;

        public String getFromStationName() {
            return fromStationName;
        }

        public void setFromStationName(String fromStationName) {
            this.fromStationName = fromStationName;
        }

        public String getToStationName() {
            return toStationName;
        }

        public void setToStationName(String toStationName) {
            this.toStationName = toStationName;
        }
    }
}
