package com.velsanix.map.interfaces;

/**
 * How the map follows the user's location; the value is what the pages send as userTrackingMode.
 */
public enum TrackingMode {
    DXUserTrackingModeNone,
    DXUserTrackingModeFollow,
    DXUserTrackingModeFollowWithHeading;

    public int getValue() {
        return ordinal();
    }
}
