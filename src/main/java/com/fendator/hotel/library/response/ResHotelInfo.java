package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanHotel;

/**
 * A hotel's details (hotel/getBasedata).
 */
public class ResHotelInfo {

    private int status;
    private String message;
    private BeanHotel data;

    public int getStatus() {
        return status;
    }

    public BeanHotel getData() {
        return data;
    }
}
