package com.fendator.hotel.library.bean;

import java.util.List;

/**
 * The steps an order went through (order/trail), oldest first.
 */
public class TrailBean {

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
        private String orderStateNote;
        private String orderNote;
        private String operateTime;

        public String getOrderStateNote() {
            return orderStateNote;
        }

        public String getOrderNote() {
            return orderNote;
        }

        public String getOperateTime() {
            return operateTime;
        }
    }
}
