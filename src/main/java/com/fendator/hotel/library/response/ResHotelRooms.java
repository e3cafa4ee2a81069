package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanRoom;

import java.util.ArrayList;

/**
 * A hotel's room types for the dates asked, each with its products (hotel/listRoomtypes).
 */
public class ResHotelRooms {

    private int status;
    private String message;
    private ArrayList<BeanRoom> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<BeanRoom> getData() {
        return data;
    }
}
