package com.garrenor.bean;

/**
 * Answer of the password reset calls (resultVerifySms, resetPassword): status 0 on success, error the
 * reason otherwise.
 */
public class PassWordBean {

    private int status;
    private long timestamp;
    private String error;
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
