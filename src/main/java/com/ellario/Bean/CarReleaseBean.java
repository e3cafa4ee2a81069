package com.ellario.Bean;

/**
 * Answer to publishing a carpool (saveCarpoolPublishInfo): status 0 and the new carpool's number
 * in data, or the error.
 */
public class CarReleaseBean {

    private String timestamp;
    private int status;
    private String error;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getData() {
        return data;
    }
}
