package com.fendator.base.bean;

import java.util.List;

/**
 * The station list (ticket/api/station/getStationList): every station with its pinyin, short
 * pinyin, code, order and presale time.
 */
public class TimeTranslateBean {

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

    public static class DataBean {
        private String stationName;
        private String stationCode;
        private String pinyin;
        private String pinyinShort;
        private int stationOrder;
        private String presaleTime;

        public String getStationName() {
            return stationName;
        }

        public String getStationCode() {
            return stationCode;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getPinyinShort() {
            return pinyinShort;
        }

        public int getStationOrder() {
            return stationOrder;
        }

        public String getPresaleTime() {
            return presaleTime;
        }
    }
}
