package com.fendator.food.library.bean;

import java.io.Serializable;

/**
 * A dish or product of a shop's menu. Prices are in fen (hundredths of a yuan); num is how many
 * the user has in the cart, quantity how many an order holds.
 */
public class BeanFoodProduct implements Serializable {

    private String productId;
    private String productName;
    private int productPrice; // fen
    private String productPictureUrlFull;
    private String productState; // 1 on sale, 2 sold out, 3 not served at this time
    private String productType; // P packaged (weighed), F cooked
    private double productWeight; // kg
    private String productNotice;
    private String lunchBoxCostFlag; // "1": each one takes a lunch box
    private int quantity;
    private int num;
    private int groupIndex; // index of its menu column

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPictureUrlFull() {
        return productPictureUrlFull;
    }

    public void setProductPictureUrlFull(String productPictureUrlFull) {
        this.productPictureUrlFull = productPictureUrlFull;
    }

    public String getProductState() {
        return productState;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public double getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(double productWeight) {
        this.productWeight = productWeight;
    }

    public String getProductNotice() {
        return productNotice;
    }

    public void setProductNotice(String productNotice) {
        this.productNotice = productNotice;
    }

    public String getLunchBoxCostFlag() {
        return lunchBoxCostFlag;
    }

    public void setLunchBoxCostFlag(String lunchBoxCostFlag) {
        this.lunchBoxCostFlag = lunchBoxCostFlag;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    /** The unit price in yuan. */
    public float getPrice() {
        return productPrice / 100f;
    }
}
