package com.fendator.hotel.library.bean;

import java.util.List;

/**
 * A page of the user's hotel orders (order/list): data.data holds the orders.
 */
public class BeanHotelOrder {

    private int status;
    private String message;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String orderCode;
        private String hotelId;
        private String hotelName;
        private String checkInDate;
        private String checkOutDate;
        private String address;
        private String bedTypeName;
        private int breakfastType;
        private String orderState;
        private double price;
        private String roomName;
        private int rooms;
        private int night;

        public String getOrderCode() {
            return orderCode;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public String getAddress() {
            return address;
        }

        public String getBedTypeName() {
            return bedTypeName;
        }

        public int getBreakfastType() {
            return breakfastType;
        }

        public String getOrderState() {
            return orderState;
        }

        public double getPrice() {
            return price;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRooms() {
            return rooms;
        }

        public int getNight() {
            return night;
        }
    }
}
