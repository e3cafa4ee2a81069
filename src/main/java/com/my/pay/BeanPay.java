package com.my.pay;

import java.io.Serializable;

/**
 * The pay server's answer to an order submission: status 0 accepted, message, and in data.data
 * the signed fields of the WeChat (appid, mch_id, prepay_id, nonce_str, timestamp, sign) or
 * Alipay (app_id, biz_content, charset, method, sign_type, sign, timestamp, version, notify_url,
 * format) payment.
 */
public class BeanPay implements Serializable {
    private int status;
    private String message;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public class DataBeanX implements Serializable {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean implements Serializable {
            private String appid;
            private String mch_id;
            private String prepay_id;
            private String nonce_str;
            private String timestamp;
            private String sign;
            private String app_id;
            private Object biz_content;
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

            public Object getBiz_content() {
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
    }
}
