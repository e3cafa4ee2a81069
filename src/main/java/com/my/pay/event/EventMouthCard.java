package com.my.pay.event;

/**
 * Posted on EventBus after a month-card payment: whether it was paid.
 */
public class EventMouthCard {
    public boolean success;

    public EventMouthCard(boolean success) {
        this.success = success;
    }
}
