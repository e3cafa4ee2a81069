package com.garrenor.bean;

import java.util.List;

/**
 * Answer of info/indexNews: the home page news, status 0 on success. fromTime is epoch milliseconds as
 * text; the first infoAttr holds the picture url.
 */
public class NewsBean {

    private int status;
    private long timestamp;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private int totalCount;
        private String imgurl;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    
        public static class DataBean {

            private String infoId;
            private String infoTitle;
            private String fromTime;
            private String turnUrl;
            private List<AttributeWrap> infoAttr;

            public String getInfoId() {
                return infoId;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public String getInfoTitle() {
                return infoTitle;
            }

            public void setInfoTitle(String infoTitle) {
                this.infoTitle = infoTitle;
            }

            public String getFromTime() {
                return fromTime;
            }

            public void setFromTime(String fromTime) {
                this.fromTime = fromTime;
            }

            public String getTurnUrl() {
                return turnUrl;
            }

            public void setTurnUrl(String turnUrl) {
                this.turnUrl = turnUrl;
            }

            public List<AttributeWrap> getInfoAttr() {
                return infoAttr;
            }

            public void setInfoAttr(List<AttributeWrap> infoAttr) {
                this.infoAttr = infoAttr;
            }
        }
    }

}
