package com.garrenor.bean;

/**
 * Answer of trainNo/getTrainNo (a train number's information), status 0 on success.
 */
public class CheCiBean {

    private int status;
    private long timestamp;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
