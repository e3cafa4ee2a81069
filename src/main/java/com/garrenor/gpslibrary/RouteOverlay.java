package com.garrenor.gpslibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * What the route overlays of RouteSearchActivity share: a planned path drawn on the map as one
 * line in the mode's colour, a start and an end marker, and (when node icons are on) a marker at
 * each turn of the path; the camera can be fitted around all of it.
 */
abstract class RouteOverlay {
    protected final Context context;
    protected final AMap map;
    protected final LatLng start, end;
    private final Path path;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    protected boolean nodeIconVisible = true;
    protected float routeWidth = 18;

    RouteOverlay(Context context, AMap map, Path path, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.map = map;
        this.path = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /** The line colour of the mode (ARGB). */
    protected abstract int lineColor();

    /** The title of a turn's marker, e.g. "步行". */
    protected abstract String nodeTitle();

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /** The width of the lines drawn from now on. */
    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    public void addToMap() {
        List<LatLng> points = points();
        lines.add(map.addPolyline(new PolylineOptions().addAll(points).width(routeWidth).color(lineColor())));
        markers.add(map.addMarker(new MarkerOptions().position(start).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start))));
        markers.add(map.addMarker(new MarkerOptions().position(end).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end))));
        if (nodeIconVisible) {
            for (int i = 1; i < points.size() - 1; i++) {
                markers.add(map.addMarker(new MarkerOptions().position(points.get(i)).title(nodeTitle())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_bus))));
            }
        }
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        for (Polyline l : lines) {
            l.remove();
        }
        markers.clear();
        lines.clear();
    }

    /** Moves the camera so that start, end and the whole path show. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(start).include(end);
        for (LatLng p : points()) {
            bounds.include(p);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    /** start, the path's points, end. */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        for (LatLonPoint p : path.getPolyline()) {
            LatLng l = new LatLng(p.getLatitude(), p.getLongitude());
            if (!l.equals(points.get(points.size() - 1))) {
                points.add(l);
            }
        }
        if (!end.equals(points.get(points.size() - 1))) {
            points.add(end);
        }
        return points;
    }
}
