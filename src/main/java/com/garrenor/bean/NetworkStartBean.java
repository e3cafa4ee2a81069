/*
 * Describes one request to start, with its URL, flags, cancel tag, int method code and a
 * requestParams block.
 */
package com.garrenor.bean;

public class NetworkStartBean {
    public String url;
    public boolean isShowLoading;
    /**
     * 传入cancel标签必须唯一.上层业务逻辑传递过来的取消标识
     */
    public String cancelTag;
    /*
    * 0 get请求，1 post请求
    * */
    public int method;

    public boolean isUseStaticParams;
    public boolean isNewPramsMode;
    /**
     * Created inline, so requestparams starts non-null and its three strings start null; method,
     * as an int, starts at the 0 code.
     */
    public requestParams requestparams = new requestParams();

    public class requestParams {

        /**
         * 版本号
         */
        public String version;
        /**
         * 系统类型：1、Android 2、IOS
         */
        public String type;
        /**
         * 设备编号：0 客户端，1、数据服务器
         */
        public String device;


    }
}
