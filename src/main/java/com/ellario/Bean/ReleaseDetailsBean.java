package com.ellario.Bean;

import java.util.List;

/**
 * Everyone in one carpool (queryDetailPoolingInfoByCollageNo): the publisher's entry
 * (isPublisher 1) and each rider's (isPublisher 0), with their own states (0 open, 1 done, other
 * values ended).
 */
public class ReleaseDetailsBean {

    private String timestamp;
    private int status;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String collageNo;
        private String userId;
        private String trainstationName;
        private String destinationName;
        private String busriderPhone;
        private int pedestalNum;
        private int isPublisher;
        private int states;
        private String remarks;
        private long createTime;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getTrainstationName() {
            return trainstationName;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public String getBusriderPhone() {
            return busriderPhone;
        }

        public int getPedestalNum() {
            return pedestalNum;
        }

        public int getIsPublisher() {
            return isPublisher;
        }

        public int getStates() {
            return states;
        }

        public String getRemarks() {
            return remarks;
        }

        public long getCreateTime() {
            return createTime;
        }

        @Override
        public String toString() {
            return "DataBean{id='" + id + "', collageNo='" + collageNo + "', userId='" + userId
                    + "', isPublisher=" + isPublisher + ", states=" + states + '}';
        }
    }
}
