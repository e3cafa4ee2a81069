package com.velsanix.map.interfaces;

/**
 * Where a route starts and ends: inside the building or outside it.
 */
public enum DirectionMode {
    DirectionModeIndoorToIndoor,
    DirectionModeIndoorToOutdoor,
    DirectionModeOutdoorToOutdoor,
    DirectionModeOutdoorToIndoor
}
