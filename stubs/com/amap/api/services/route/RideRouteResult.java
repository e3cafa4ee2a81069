// Stand-in for AMap search's RideRouteResult: the ways found between a query's two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RideRouteResult {
    private final LatLonPoint start, target;
    private final List<RidePath> paths = new ArrayList<>();

    RideRouteResult(RouteSearch.FromAndTo fromAndTo) {
        start = fromAndTo.from;
        target = fromAndTo.to;
    }

    public List<RidePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }
}
