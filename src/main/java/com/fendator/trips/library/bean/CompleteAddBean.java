package com.fendator.trips.library.bean;

/**
 * Answer of saveTravelInfo: status 0 when the trip was saved, with the new trip's id as data.
 */
public class CompleteAddBean {

    private int status;
    private String message;
    private long timestamp;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
