package com.fendator.hotel.library.bean;

/**
 * Answer of order/doPay: data.data is the pay channel's order as a JSON text (read as BeanData).
 */
public class BeanZhiFu {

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

    public static class DataBean {
        private String data;

        public String getData() {
            return data;
        }
    }
}
