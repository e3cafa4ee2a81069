package com.fendator.hotel.library.response;

import java.util.List;

/**
 * Suggestions for a typed word (suggest/getKeyWordSuggest): hotels (keyWordType 1, with hotelInfo)
 * and places (with their coordinates in geoList, as text).
 */
public class ResSearchKey {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long itemId;
        private String itemName;
        private String keyName;
        private int keyWordType;
        private HotelInfoBean hotelInfo;
        private List<GeoListBean> geoList;

        public long getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getKeyName() {
            return keyName;
        }

        public int getKeyWordType() {
            return keyWordType;
        }

        public HotelInfoBean getHotelInfo() {
            return hotelInfo;
        }

        public List<GeoListBean> getGeoList() {
            return geoList;
        }

        public static class HotelInfoBean {
            private String hotelId;
            private double customerPoint;
            private String zoneName;
            private double startPrice;

            public String getHotelId() {
                return hotelId;
            }

            public double getCustomerPoint() {
                return customerPoint;
            }

            public String getZoneName() {
                return zoneName;
            }

            public double getStartPrice() {
                return startPrice;
            }
        }

        public static class GeoListBean {
            private String lat;
            private String lon;

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }
    }
}
