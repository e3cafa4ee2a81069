package com.fendator.food.library.bean;

/**
 * The signed payment doPay returns as a JSON string: the WeChat fields (appid, mch_id, prepay_id,
 * nonce_str, timestamp, sign) or the Alipay ones (app_id, biz_content, charset, method, sign_type,
 * sign, timestamp, version, notify_url, format).
 */
public class BeanOrderPay {

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
    private String app_id;
    private String biz_content;
    private String charset;
    private String method;
    private String sign_type;
    private String version;
    private String notify_url;
    private String format;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getCharset() {
        return charset;
    }

    public String getMethod() {
        return method;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getVersion() {
        return version;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getFormat() {
        return format;
    }
}
