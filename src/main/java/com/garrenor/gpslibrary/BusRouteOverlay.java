package com.garrenor.gpslibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * A transit way of RouteSearchActivity on the map, in orange.
 */
public class BusRouteOverlay extends RouteOverlay {

    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, path, start, end);
    }

    @Override
    protected int lineColor() {
        return 0xFFFF8C00;
    }

    @Override
    protected String nodeTitle() {
        return "公交";
    }
}
