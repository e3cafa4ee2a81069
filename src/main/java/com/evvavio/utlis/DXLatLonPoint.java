package com.evvavio.utlis;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point of a route (latitude first), usable wherever the map search expects a LatLonPoint.
 */
public class DXLatLonPoint extends LatLonPoint {
    public DXLatLonPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
