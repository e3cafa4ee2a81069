package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of checkHotelOrder: whether the room can be booked for the dates and count asked, at what
 * price (amountBeforeTax for all nights of one room, everyRoomRateList night by night), under which
 * guarantee and cancel rules, with the server time (timestamp, in milliseconds). Serializable,
 * because it goes to the booking form as an extra.
 */
public class BeanCheckHoteOrder implements Serializable {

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
        private String roomName;
        private int minQuantity;
        private int maxQuantity;
        private float amountBeforeTax;
        private List<EveryRoomRateListBean> everyRoomRateList;
        private int isBreakFast;
        /** yyyy-MM-dd HH:mm:ss: when the stay starts and the latest arrival kept without guarantee. */
        private String startTime;
        private String limitMaxTime;
        private List<HotelGuaranteeListBean> hotelGuaranteeList;
        private String guaranteeCode;
        private float guaranteeAmount;
        private String guaranteeRemark;
        private String cancelRemark;
        private List<HotelBasicInfoListBean> hotelBasicInfoList;
        /** 1: the platform issues the invoice; 2: the hotel does. */
        private int invoiceTargetType;
        private String priceChangeTip;

        public String getRoomName() {
            return roomName;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public float getAmountBeforeTax() {
            return amountBeforeTax;
        }

        public List<EveryRoomRateListBean> getEveryRoomRateList() {
            return everyRoomRateList;
        }

        public int getIsBreakFast() {
            return isBreakFast;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getLimitMaxTime() {
            return limitMaxTime;
        }

        public List<HotelGuaranteeListBean> getHotelGuaranteeList() {
            return hotelGuaranteeList;
        }

        public String getGuaranteeCode() {
            return guaranteeCode;
        }

        public float getGuaranteeAmount() {
            return guaranteeAmount;
        }

        public String getGuaranteeRemark() {
            return guaranteeRemark;
        }

        public String getCancelRemark() {
            return cancelRemark;
        }

        public List<HotelBasicInfoListBean> getHotelBasicInfoList() {
            return hotelBasicInfoList;
        }

        public int getInvoiceTargetType() {
            return invoiceTargetType;
        }

        public String getPriceChangeTip() {
            return priceChangeTip;
        }

        public static class EveryRoomRateListBean implements Serializable {
            private int breakast;
            private float amountAfterTax;

            public int getBreakast() {
                return breakast;
            }

            public float getAmountAfterTax() {
                return amountAfterTax;
            }
        }

        /** One arrival time to choose: its label and its time (yyyy-MM-dd HH:mm:ss). */
        public static class HotelGuaranteeListBean implements Serializable {
            private String title;
            private String value;
            private boolean defaultItem;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public boolean isDefaultItem() {
                return defaultItem;
            }
        }

        public static class HotelBasicInfoListBean implements Serializable {
            private List<SubSectionListBean> subSectionList;

            public List<SubSectionListBean> getSubSectionList() {
                return subSectionList;
            }

            public static class SubSectionListBean implements Serializable {
                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
