package com.garrenor.gpslibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * A walking way of RouteSearchActivity on the map, in cyan.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, path, start, end);
    }

    @Override
    protected int lineColor() {
        return 0xFF00A0E9;
    }

    @Override
    protected String nodeTitle() {
        return "步行";
    }
}
