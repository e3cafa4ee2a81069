package com.garrenor.bean;

import java.util.List;

/**
 * Answer of getHelpScrollbar: the help questions shown in the scroll bar, status 0 on success.
 * A question without detailsPageUrl opens the app's help page with its id and itemType.
 */
public class ProblemBean {

    private int status;
    private long timestamp;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String itemTitle;
        private String itemType;
        private String detailsPageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getDetailsPageUrl() {
            return detailsPageUrl;
        }

        public void setDetailsPageUrl(String detailsPageUrl) {
            this.detailsPageUrl = detailsPageUrl;
        }
    }
}
