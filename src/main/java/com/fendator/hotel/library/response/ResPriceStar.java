package com.fendator.hotel.library.response;

import java.util.List;

/**
 * The price ranges (itemType 1, code "low|high", high 0 for "and above") and star levels
 * (itemType 2) a search can be filtered by (filter/getPriceFilter).
 */
public class ResPriceStar {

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
        private int itemType;
        private List<ItemsBean> items;

        public int getItemType() {
            return itemType;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
