package com.fendator.food.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One column (category) of a shop's menu and its products.
 */
public class BeanFoodType implements Serializable {

    private String columnName;
    private List<BeanFoodProduct> productList;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public List<BeanFoodProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<BeanFoodProduct> productList) {
        this.productList = productList;
    }
}
