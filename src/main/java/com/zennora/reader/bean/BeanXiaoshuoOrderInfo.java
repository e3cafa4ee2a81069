package com.zennora.reader.bean;

/**
 * 小说订单详情: orderState "0" 待支付, "1" 已取消, "2" 已完成, "9" 已退款; orderTime in epoch
 * milliseconds.
 */
public class BeanXiaoshuoOrderInfo {

    private String orderId;
    private String orderCode;
    private String orderTitle;
    private String orderState;
    private String price;
    private long orderTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPrice() {
        return price;
    }

    public long getOrderTime() {
        return orderTime;
    }
}
