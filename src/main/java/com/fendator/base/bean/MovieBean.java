package com.fendator.base.bean;

/**
 * The film service's session answer: status 0 on success, data the session code put into the
 * film page's address.
 */
public class MovieBean {

    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
