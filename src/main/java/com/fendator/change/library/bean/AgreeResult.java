package com.fendator.change.library.bean;

/**
 * Answer of saveDisclaimer: isAgree 1 once the server has recorded that the user accepted the
 * seat-change terms.
 */
public class AgreeResult {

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

        public int getIsAgree() {
            return isAgree;
        }
    }
}
