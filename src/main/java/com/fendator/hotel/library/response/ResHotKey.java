package com.fendator.hotel.library.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search words of a city (filter/getHomeFilter), in groups (brands, business areas,
 * landmarks, ...). The search history is kept in the same shape, as a group named 搜索历史.
 */
public class ResHotKey {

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
        private String keyName;
        private int keyWordType;
        private List<ItemsBean> items = new ArrayList<>();

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public int getKeyWordType() {
            return keyWordType;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String itemCode;
            private String itemName;
            private int itemType;
            private int keyWordType;
            private int queryType;
            /** Set only for a hotel, which opens its page directly. */
            private String hotelId;
            private double latitude;
            private double longitude;

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getKeyWordType() {
                return keyWordType;
            }

            public void setKeyWordType(int keyWordType) {
                this.keyWordType = keyWordType;
            }

            public int getQueryType() {
                return queryType;
            }

            public void setQueryType(int queryType) {
                this.queryType = queryType;
            }

            public String getHotelId() {
                return hotelId;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
