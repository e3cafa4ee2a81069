package com.ellario.Bean;

/**
 * Answer to leaving or cancelling a carpool (exitCarPool): status 0 on success; message is shown
 * either way.
 */
public class SignOutBean {

    private String timestamp;
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
