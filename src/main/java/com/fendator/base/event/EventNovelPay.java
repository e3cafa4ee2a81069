/*
 * Carries product codes and a price, both as strings, set by the constructor.
 */
package com.fendator.base.event;

public class EventNovelPay {

    public String productCodes;
    public String price;

    public EventNovelPay(String p, String pr) {
        productCodes = p;
        price = pr;
    }
}
