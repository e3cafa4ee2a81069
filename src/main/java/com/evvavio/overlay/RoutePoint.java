package com.evvavio.overlay;

import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;

/**
 * An end of a route stretch: its name, the id of the place it is (empty for a bare position), the kind
 * of id (3 indoor), the floor and the position.
 */
public class RoutePoint implements Serializable {
    public String name = "";
    public String id = "";
    public int idType = 3;
    public String floorId = "";
    public DXLatLonPoint point;

    /** A copy of the position. */
    public LatLonPoint copy() {
        return point.copy();
    }

    public LatLonPoint toPoint() {
        return point.copy();
    }
}
