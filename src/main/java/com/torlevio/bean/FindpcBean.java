package com.torlevio.bean;

import java.util.List;

/**
 * One page of publicised car parks (findpc): status 0 is success.
 */
public class FindpcBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * A car park: status 0 free (not approved), 1 priced per hour, 2 per use; flag1 the distance
         * in metres.
         */
        public static class ContentBean {

            private String pid;
            private String address;
            private int status;
            private String price;
            private String flag1;

            public String getAddress() {
                return address;
            }

            public int getStatus() {
                return status;
            }

            public String getPrice() {
                return price;
            }

            public String getFlag1() {
                return flag1;
            }
        }
    }
}
