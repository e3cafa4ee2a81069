package com.fendator.hotel.library.bean;

import java.io.Serializable;

/**
 * One condition of the hotel search (a price, a star level, a location, a filter or a sort), sent
 * in the queryHotelList parameter as itemType, itemValue and queryType. Location conditions also
 * carry their coordinates; -1 where there are none.
 */
public class BeanQueryHotel implements Serializable {

    private String name;
    public int itemType;
    private int queryType;
    private String itemValue;
    public double longitude;
    public double latitude;

    public BeanQueryHotel(String name, int itemType, int queryType, String itemValue, double longitude, double latitude) {
        this.name = name;
        this.itemType = itemType;
        this.queryType = queryType;
        this.itemValue = itemValue;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getQueryType() {
        return queryType;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
