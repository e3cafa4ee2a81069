package com.my.pay.event;

/**
 * Outcome of a payment, posted on EventBus by the pay screens: status "1" paid, "-1" not paid.
 */
public class EventPayPlugin {
    public String status;

    public EventPayPlugin(String status) {
        this.status = status;
    }
}
