// Stand-in for AMap search's DriveRouteResult: the ways found between a query's two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final LatLonPoint start, target;
    private final List<DrivePath> paths = new ArrayList<>();

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo) {
        start = fromAndTo.from;
        target = fromAndTo.to;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }
}
