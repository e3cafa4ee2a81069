package com.zennora.reader.response;

/**
 * 小说订单取消: the order's state after the cancel.
 */
public class ResXiaoshuoOrderCancel {

    public static class DataBean {
        private String orderId;
        private String orderState;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderState() {
            return orderState;
        }
    }
}
