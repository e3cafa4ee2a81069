package com.fendator.food.library.response;

import com.fendator.food.library.bean.BeanFoodOrder;
import java.util.List;

/**
 * One page of the user's food orders.
 */
public class ResGetFoodOrders {

    private int total;
    private List<BeanFoodOrder> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BeanFoodOrder> getData() {
        return data;
    }

    public void setData(List<BeanFoodOrder> data) {
        this.data = data;
    }
}
