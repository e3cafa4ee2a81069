package com.velsanix.map.interfaces;

/**
 * How a route is travelled. The value is the trip-mode code of the configuration (MapConfig.tripModes,
 * which indexes tripModeIcons and tripModeNames) and the route type of the route service, where 3 marks
 * an indoor stretch; TripMode.values()[code] gives the mode back.
 */
public enum TripMode {
    TripModeTypeDrive,
    TripModeTypeBus,
    TripModeTypeWalk,
    TripModeTypeIndoor,
    TripModeTypeTaxi,
    TripModeTypeSubway,
    TripModeTypeAB;

    public int getValue() {
        return ordinal();
    }

    public int getCode() {
        return ordinal();
    }
}
