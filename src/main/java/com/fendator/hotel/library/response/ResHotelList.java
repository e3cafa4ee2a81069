package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanHotel;

import java.util.ArrayList;

/**
 * The hotels of a list of ids (hotel/listByHotelIds), in the order asked.
 */
public class ResHotelList {

    private int status;
    private String message;
    private ArrayList<BeanHotel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<BeanHotel> getData() {
        return data;
    }
}
