// Stand-in for AMap search's route Path: a planned way's length (m), time (s) and points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Path {
    float distance;
    long duration;
    final List<LatLonPoint> polyline = new ArrayList<>();

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
