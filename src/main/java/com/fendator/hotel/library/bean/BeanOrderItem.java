package com.fendator.hotel.library.bean;

/**
 * One night of a price breakdown: the date, the breakfast, the price of one room and the number of
 * rooms.
 */
public class BeanOrderItem {

    private String date;
    private String breakfast;
    private float price;
    private int num;

    public BeanOrderItem(String date, String breakfast, float price, int num) {
        this.date = date;
        this.breakfast = breakfast;
        this.price = price;
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public float getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
