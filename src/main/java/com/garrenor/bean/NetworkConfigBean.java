/*
 * Holds a boolean and an int setting plus a staticParams block of three text fields.
 */
package com.garrenor.bean;

public class NetworkConfigBean {
    public boolean isValidatesSecureCertificate;
    public int timeoutInterval;
    /**
     * Built with each config, so s starts non-null while its three strings start null.
     */
    public staticParams s = new staticParams();

    /**
     * Inner, not static, so each staticParams is bound to the config that created it.
     */
    public class staticParams {

        /**
         * 操作系统版本
         */
        public String sysVer;
        /**
         * 系统类型：1、Android 2、IOS
         */
        public String sysType;
        /**
         * 0 客户端，1、数据服务器
         */
        public String devicemModel;


    }
}
