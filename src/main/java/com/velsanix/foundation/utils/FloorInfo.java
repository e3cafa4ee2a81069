package com.velsanix.foundation.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One floor of the building: the map id the positioning reports, its name, the floor id the route and
 * map services use, and the areas of the floor where indoor positioning works.
 */
public class FloorInfo {
    public String id = "";
    public String name = "";
    public String floorId = "";
    public List<Polygon> geofences = new ArrayList<Polygon>();
}
