package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order in full (order/detail), with the server time (timestamp, in milliseconds) the cancel
 * rules are measured against. Serializable, because it goes to the pay and invoice screens as an
 * extra.
 */
public class BeanOrderDetails implements Serializable {

    private int status;
    private String message;
    private long timestamp;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private OrderInfoBean orderInfo;
        private String hotelId;
        private String hotelName;
        private String address;
        private String tel;
        private int city;
        private double lat;
        private double lng;
        private String roomTypeName;
        private String bedTypeName;
        private int breakfast;
        /** yyyy-MM-dd */
        private String checkInDate;
        private String checkOutDate;
        private int night;
        private int rooms;
        private String stateName;
        /** "0" paid ahead, "1" paid at the hotel, "2" guaranteed. */
        private String payMethod;
        private FeeDetailBean feeDetail;
        private int cancelAble;
        /** yyyy-MM-dd HH:mm:ss */
        private String limitCancelDate;
        /** Seconds left to pay. */
        private int latestCancelTime;
        private String saveTime;
        private int evaluateFlag;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public int getCity() {
            return city;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public String getBedTypeName() {
            return bedTypeName;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public int getNight() {
            return night;
        }

        public int getRooms() {
            return rooms;
        }

        public String getStateName() {
            return stateName;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public FeeDetailBean getFeeDetail() {
            return feeDetail;
        }

        public int getCancelAble() {
            return cancelAble;
        }

        public String getLimitCancelDate() {
            return limitCancelDate;
        }

        public int getLatestCancelTime() {
            return latestCancelTime;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public int getEvaluateFlag() {
            return evaluateFlag;
        }

        public static class OrderInfoBean implements Serializable {
            private String orderCode;
            /** "0" none, "1" by the platform, "2" by the hotel. */
            private String invoiceFlag;
            private String passengers;
            private String phoneNumber;
            private String preferential;

            public String getOrderCode() {
                return orderCode;
            }

            public String getInvoiceFlag() {
                return invoiceFlag;
            }

            public String getPassengers() {
                return passengers;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getPreferential() {
                return preferential;
            }
        }

        public static class FeeDetailBean implements Serializable {
            private double totalFee;
            private double guaranteeFee;
            private List<RoomChargeBean> roomCharge;

            public double getTotalFee() {
                return totalFee;
            }

            public double getGuaranteeFee() {
                return guaranteeFee;
            }

            public List<RoomChargeBean> getRoomCharge() {
                return roomCharge;
            }

            /** The price of one room for one night. */
            public static class RoomChargeBean implements Serializable {
                private float price;

                public float getPrice() {
                    return price;
                }
            }
        }
    }
}
