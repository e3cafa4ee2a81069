package com.velsanix.map.interfaces;

/**
 * Which map a page shows; the value indexes a page's list of page names.
 */
public enum MapType {
    DXMapTypeIndoor,
    DXMapTypeOutdoor;

    public int getValue() {
        return ordinal();
    }
}
