package com.fendator.food.library.bean;

import java.io.Serializable;

/**
 * One step of an order's log: the state code it reached and when (epoch milliseconds, as text).
 */
public class BeanFoodStatus implements Serializable {

    private String orderStatus;
    private String operateTime;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
