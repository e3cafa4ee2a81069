package com.zennora.reader.bean;

import java.util.List;

/**
 * 一个购买选项: 名称, 价格, 它包含的章节产品编码
 */
public class BeanNovelProduct {

    private String name;
    private String price;
    private List<String> productCodes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getProductCodes() {
        return productCodes;
    }

    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes;
    }
}
