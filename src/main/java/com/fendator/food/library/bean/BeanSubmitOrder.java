package com.fendator.food.library.bean;

/**
 * One line of an order sent to createOrder: type A1 a product, A2 the lunch boxes, B the delivery
 * fee; productPrice in fen, as text.
 */
public class BeanSubmitOrder {

    private String consumptionType;
    private String productId;
    private String productPrice;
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

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
