package com.zennora.reader.response;

import java.util.List;

/**
 * 小说章节 (logged in): each chapter with its VIP, lock-up and paid flags, price and text URL.
 */
public class ResNovelChapter {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private int totalCount;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String infoId;
            private String infoTitle;
            private String turnUrl;
            private String vipflag;
            private String lockUpFlag;
            private boolean paid;
            private String price;

            public String getInfoId() {
                return infoId;
            }

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getTurnUrl() {
                return turnUrl;
            }

            public String getVipflag() {
                return vipflag;
            }

            public String getLockUpFlag() {
                return lockUpFlag;
            }

            public boolean getPaid() {
                return paid;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
