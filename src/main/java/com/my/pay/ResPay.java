package com.my.pay;

/**
 * Answer of ApiService.OrderSubmit: status 0 accepted, message, and the payment data.
 */
public class ResPay {
    private int status;
    private String message;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
