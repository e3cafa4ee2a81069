package com.zennora.reader.bean;

/**
 * 小说包月产品
 */
public class BeanMouthCardProduct {

    private String productCode;
    private String productName;
    private String price;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }
}
