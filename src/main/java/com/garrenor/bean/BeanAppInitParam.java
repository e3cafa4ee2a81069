/*
 * Read-only holder for a status, a timestamp and a nested group of six string values. It has no
 * setters and no constructors that take values, so every field stays null unless filled by direct
 * field access.
 */
package com.garrenor.bean;

public class BeanAppInitParam {

    private String status;
    private DataBean data;
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String I_CS;

        public String getI_SKB() {
            return I_SKB;
        }

        public String getI_CS() {
            return I_CS;
        }

        public String getI_XCYX() {
            return I_XCYX;
        }

        public String getNODE_HOTEL() {
            return NODE_HOTEL;
        }

        public String getNODE_NOVEL() {
            return NODE_NOVEL;
        }

        public String getNODE_NEWS() {
            return NODE_NEWS;
        }

        /**
         * Placing fields after the getters is legal, because Java members are visible throughout
         * the class body.
         */
        private String I_SKB;
        private String I_XCYX;
        private String NODE_HOTEL;
        private String NODE_NOVEL;
        private String NODE_NEWS;
    }
}
