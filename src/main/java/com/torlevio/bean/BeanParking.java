package com.torlevio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car parks near a point (findplist): status -1 is a failure. A DataBean travels to the detail
 * screen as an Intent extra.
 */
public class BeanParking {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One car park: standard 0 free, 1 priced per hour, 2 per use; flag1 is the distance in metres
     * from the asked point, flag2 the longitude and flag3 the latitude.
     */
    public static class DataBean implements Serializable {

        private String pid;
        private String address;
        private int standard;
        private String price;
        private String flag1;
        private String flag2;
        private String flag3;

        public String getPid() {
            return pid;
        }

        public String getAddress() {
            return address;
        }

        public int getStandard() {
            return standard;
        }

        public String getPrice() {
            return price;
        }

        public String getFlag1() {
            return flag1;
        }

        public String getFlag2() {
            return flag2;
        }

        public String getFlag3() {
            return flag3;
        }

        @Override
        public String toString() {
            return "DataBean{pid='" + pid + "', address='" + address + "', flag1='" + flag1 + "'}";
        }
    }
}
