package com.fendator.change.library.bean;

/**
 * Answer of selectByUserId: whether the user has accepted the seat-change terms (isAgree 0 or 1)
 * and the address of the terms page.
 */
public class CheckResult {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isAgree;
        private String url;

        public int getIsAgree() {
            return isAgree;
        }

        public String getUrl() {
            return url;
        }
    }
}
