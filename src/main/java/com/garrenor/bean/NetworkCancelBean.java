/*
 * One public field, null until assigned; nothing here checks it.
 */
package com.garrenor.bean;

public class NetworkCancelBean {
    /**
     * 上层业务逻辑传递过来的取消标识
     *
     */
    public String cancelTag;
}
