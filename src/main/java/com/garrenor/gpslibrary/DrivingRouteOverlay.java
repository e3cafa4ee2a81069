package com.garrenor.gpslibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

/**
 * A driving way of RouteSearchActivity on the map: green with traffic colours on, else blue.
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private boolean colorful;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, path, start, end);
    }

    /** Whether the line shows the traffic colours. */
    public void setIsColorfulline(boolean colorful) {
        this.colorful = colorful;
    }

    @Override
    protected int lineColor() {
        return colorful ? 0xFF1AAD19 : 0xFF537EDC;
    }

    @Override
    protected String nodeTitle() {
        return "驾车";
    }
}
