package com.garrenor.gpslibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

/**
 * A cycling way of RouteSearchActivity on the map, in purple.
 */
public class RideRouteOverlay extends RouteOverlay {

    public RideRouteOverlay(Context context, AMap map, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, path, start, end);
    }

    @Override
    protected int lineColor() {
        return 0xFF9C27B0;
    }

    @Override
    protected String nodeTitle() {
        return "骑行";
    }
}
