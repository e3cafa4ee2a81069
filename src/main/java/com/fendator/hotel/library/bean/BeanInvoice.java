package com.fendator.hotel.library.bean;

/**
 * Answer of the invoice and rating requests. The status is read as text ("-1" is a refusal).
 */
public class BeanInvoice {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
