package com.torlevio.bean;

/**
 * Answer to adding or removing a favourite car park: status 0 on success.
 */
public class BeanCollection {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }
}
