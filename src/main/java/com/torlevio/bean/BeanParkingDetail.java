package com.torlevio.bean;

/**
 * One car park's details (findpinfo): who shares it (uid), why, its price and when it was last
 * updated (milliseconds).
 */
public class BeanParkingDetail {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ParkInfoBean parkInfo;

        public ParkInfoBean getParkInfo() {
            return parkInfo;
        }

        public static class ParkInfoBean {

            private String pid;
            private String uid;
            private String address;
            private String details;
            private String sharingReasons;
            private String price;
            private long updateTime;

            public String getUid() {
                return uid;
            }

            public String getAddress() {
                return address;
            }

            public String getDetails() {
                return details;
            }

            public String getSharingReasons() {
                return sharingReasons;
            }

            public String getPrice() {
                return price;
            }

            public long getUpdateTime() {
                return updateTime;
            }
        }
    }
}
