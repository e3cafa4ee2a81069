package com.evvavio.utlis;

/**
 * A place near a location (name, category, address, distance in metres), written "name,category,address,distance".
 */
public class PoiItem2 {
    public String name = "";
    public String category = "";
    public String address = "";
    public double distance;

    @Override
    public String toString() {
        return name + "," + category + "," + address + "," + Math.round(distance);
    }
}
