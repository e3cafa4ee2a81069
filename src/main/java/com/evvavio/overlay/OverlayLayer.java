package com.evvavio.overlay;

import com.evvavio.utlis.DXLatLonPoint;
import com.velsanix.foundation.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One alternative plan: its stretches in order, the main one, the one chosen for navigation, and its
 * length (m), time (s) and label as the navigation engine planned them. Where the engine planned
 * nothing (indoor and transit plans) length and time come from the stretches themselves, walked at
 * 1.2 m/s where no time is given.
 */
public class OverlayLayer {
    private static final double WALK_SPEED = 1.2;

    public List<Route> routes = new ArrayList<Route>();
    public Route mainRoute;
    public Route selectedRoute;
    public String labels = "";
    public int totalLength;
    public int totalTime;

    public List<Route> getRoutes() {
        return routes;
    }

    public Route getSelectedRoute() {
        return selectedRoute != null ? selectedRoute : mainRoute;
    }

    public Route getRoute() {
        return getSelectedRoute();
    }

    public String getTitle() {
        return labels == null || labels.isEmpty() ? "推荐路线" : labels;
    }

    public float getDistance() {
        if (totalLength > 0) {
            return totalLength;
        }
        float sum = 0;
        for (Route r : routes) {
            sum += length(r);
        }
        return sum;
    }

    public long getDuration() {
        if (totalTime > 0) {
            return totalTime;
        }
        long sum = 0;
        for (Route r : routes) {
            sum += r instanceof TransitRoute && ((TransitRoute) r).transit != null
                    ? ((TransitRoute) r).transit.duration : Math.round(length(r) / WALK_SPEED);
        }
        return sum;
    }

    private static float length(Route r) {
        if (r instanceof TransitRoute && ((TransitRoute) r).transit != null) {
            return ((TransitRoute) r).transit.distance;
        }
        float sum = 0;
        List<DXLatLonPoint> points = r.points;
        for (int i = 1; points != null && i < points.size(); i++) {
            sum += GeoUtils.getDistance(points.get(i - 1).getLongitude(), points.get(i - 1).getLatitude(),
                    points.get(i).getLongitude(), points.get(i).getLatitude());
        }
        return sum;
    }
}
