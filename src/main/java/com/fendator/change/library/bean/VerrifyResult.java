package com.fendator.change.library.bean;

/**
 * Answer of verifyTicket: data "true" when the ticket checks out, with the train's departure and
 * arrival as "yyyyMMdd HH:mm".
 */
public class VerrifyResult {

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
        private String data;
        private String start_date;
        private String arrive_date;

        public String getData() {
            return data;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getArrive_date() {
            return arrive_date;
        }
    }
}
