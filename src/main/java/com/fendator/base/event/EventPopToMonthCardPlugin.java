/*
 * Event holding a token string that starts empty; callers set the public field directly.
 */
package com.fendator.base.event;

public class EventPopToMonthCardPlugin {
    public String token = "";
}
