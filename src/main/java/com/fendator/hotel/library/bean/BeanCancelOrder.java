package com.fendator.hotel.library.bean;

/**
 * Answer of the cancel request: data is true when the order was cancelled.
 */
public class BeanCancelOrder {

    private int status;
    private String message;
    private boolean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
