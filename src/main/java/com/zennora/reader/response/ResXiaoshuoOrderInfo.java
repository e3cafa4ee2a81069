package com.zennora.reader.response;

import com.zennora.reader.bean.BeanXiaoshuoOrderInfo;

import java.util.List;

/**
 * The cached 小说订单详情 (a ResultObject written as JSON): its orders.
 */
public class ResXiaoshuoOrderInfo {

    private List<BeanXiaoshuoOrderInfo> data;

    public List<BeanXiaoshuoOrderInfo> getData() {
        return data;
    }
}
