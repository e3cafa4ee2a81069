package com.fendator.food.library.bean;

/**
 * One line of the cart sent to the order check: type A1 a product, A2 the lunch boxes, B the
 * delivery fee; productPrice in fen.
 */
public class BeanSubmitCheckOrder {

    private String consumptionType;
    private String productId;
    private int productPrice;
    private int quantity;

    public String getConsumptionType() {
        return consumptionType;
    }

    public void setConsumptionType(String consumptionType) {
        this.consumptionType = consumptionType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
