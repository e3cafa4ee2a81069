package com.fendator.hotel.library.bean;

import java.io.Serializable;

/**
 * Answer of saveHotelOrder: the new order's code, the seconds left to pay (waitTime, as text) and
 * what the pay screen shows. Serializable, because it goes to the next screen as an extra.
 */
public class BeanSaveHotelOrder implements Serializable {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String orderCode;
        private String waitTime;
        private OrderInfoBean orderInfo;

        public String getOrderCode() {
            return orderCode;
        }

        public String getWaitTime() {
            return waitTime;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public static class OrderInfoBean implements Serializable {
            private String title;
            private String description;
            private double orderTotalAmount;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public double getOrderTotalAmount() {
                return orderTotalAmount;
            }
        }
    }
}
