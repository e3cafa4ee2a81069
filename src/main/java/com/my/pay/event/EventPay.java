package com.my.pay.event;

/**
 * Posted on EventBus when a payment succeeded: the order and product codes it paid for.
 */
public class EventPay {
    public String orderId;
    public String productCodes;

    public EventPay(String orderId, String productCodes) {
        this.orderId = orderId;
        this.productCodes = productCodes;
    }
}
