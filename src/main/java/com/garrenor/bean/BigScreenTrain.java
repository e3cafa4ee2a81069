package com.garrenor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getFullBigScreenTrainId: every station that has a departure board, status 0 on success.
 */
public class BigScreenTrain implements Serializable {

    private int status;
    private long timestamp;
    private List<Infos> data;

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

    public List<Infos> getData() {
        return data;
    }

    public void setData(List<Infos> data) {
        this.data = data;
    }

    public static class Infos implements Serializable {

        private String stationCode;
        private String stationName;
        private String pinyin;
        private String pinyinShort;
        private int stationOrder;

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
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
    }
}
