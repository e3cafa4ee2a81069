package com.garrenor.bean;

/**
 * Answer of ecommerce/MonthCardRemain: the user's novel month card, status 0 on success; data is null
 * when the user has none.
 */
public class ResMouthCard {

    private int status;
    private long timestamp;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String productId;
        /**
         * The day the card runs out, epoch milliseconds.
         */
        private long endDate;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }
    }
}
