package com.fendator.food.library.response;

/**
 * Answer of doPay: the signed payment as a JSON string (see BeanOrderPay).
 */
public class ResFoodPaySubmit {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
