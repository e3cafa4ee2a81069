package com.garrenor.bean;

/**
 * Answer of trainNumber/getTrainNumber (the trainset running a train number), status 0 on success.
 */
public class CheDiBean {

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
