package com.zennora.reader.response;

/**
 * The cached 小说订购记录, read back in the shape ResOrders wrote it.
 */
public class ResXiaoshuoOrder extends ResOrders {
}
