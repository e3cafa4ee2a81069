package com.ellario.Bean;

/**
 * Answer to joining a carpool (joinCarpool): status 0 with a message, or the error.
 */
public class CarPoolinGBean {

    private String timestamp;
    private int status;
    private String error;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
