package com.zennora.reader.response;

import com.zennora.reader.bean.BeanXiaoshuoOrder;

import java.util.List;

/**
 * 小说订购记录: the novels the user has ordered.
 */
public class ResOrders {

    private int status;
    private List<BeanXiaoshuoOrder> data;

    public int getStatus() {
        return status;
    }

    public List<BeanXiaoshuoOrder> getData() {
        return data;
    }

    public void setData(List<BeanXiaoshuoOrder> data) {
        this.data = data;
    }
}
