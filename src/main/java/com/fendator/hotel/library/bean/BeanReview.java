package com.fendator.hotel.library.bean;

/**
 * One tag of the hotel reviews and how often guests gave it.
 */
public class BeanReview {

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
