package com.evvavio.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: what an overlay puts on the map (lines, station markers, start and end
 * markers) is kept so it can be taken off, shown, hidden, faded and framed again.
 */
public class DXRouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    protected int routeWidth = ViewUtils.dpToPx(7);
    protected float transparency = 1f;
    protected float zIndex;
    protected boolean visible = true;

    private final List<PolylineOptions> lineOptions = new ArrayList<PolylineOptions>();
    private final List<Integer> colors = new ArrayList<Integer>();
    private final List<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
    private final List<Polyline> lines = new ArrayList<Polyline>();
    private final List<Marker> markers = new ArrayList<Marker>();

    public DXRouteOverlay(Context context) {
        this.mContext = context;
    }

    protected int getRouteWidth() {
        return routeWidth;
    }

    protected int getWalkColor() {
        return Color.rgb(0x2E, 0x9E, 0x4F);
    }

    protected int getBusColor() {
        return ViewUtils.primaryColor;
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return ViewUtils.getBitmapDescriptor("icon_walk.png");
    }

    protected void addPolyLine(PolylineOptions options) {
        addPolyLine(options, getWalkColor());
    }

    /** Adds a line drawn in the given colour (faded by the overlay's transparency). */
    protected void addPolyLine(PolylineOptions options, int color) {
        lineOptions.add(options);
        colors.add(color);
        options.width(routeWidth).color(withAlpha(color));
        if (visible) {
            lines.add(mAMap.addPolyline(options));
        }
    }

    protected void addStationMarker(MarkerOptions options) {
        markerOptions.add(options);
        if (visible) {
            Marker m = mAMap.addMarker(options);
            m.setZIndex(zIndex);
            markers.add(m);
        }
    }

    protected void addStartAndEndMarker() {
        if (startPoint != null) {
            addStationMarker(new MarkerOptions().position(startPoint).title("起点")
                    .icon(ViewUtils.getBitmapDescriptor("start_flag_3x.png", 24, 24)));
        }
        if (endPoint != null) {
            addStationMarker(new MarkerOptions().position(endPoint).title("终点")
                    .icon(ViewUtils.getBitmapDescriptor("end_flag_3x.png", 24, 24)));
        }
    }

    public void removeFromMap() {
        for (Polyline line : lines) {
            line.remove();
        }
        for (Marker m : markers) {
            m.remove();
        }
        lines.clear();
        markers.clear();
    }

    /** Puts what the overlay holds back on the map. */
    protected void redraw() {
        removeFromMap();
        if (!visible) {
            return;
        }
        for (int i = 0; i < lineOptions.size(); i++) {
            PolylineOptions o = lineOptions.get(i);
            o.width(routeWidth).color(withAlpha(colors.get(i)));
            lines.add(mAMap.addPolyline(o));
        }
        for (MarkerOptions o : markerOptions) {
            Marker m = mAMap.addMarker(o);
            m.setZIndex(zIndex);
            markers.add(m);
        }
    }

    private int withAlpha(int color) {
        return Color.argb(Math.round(transparency * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw();
    }

    public void setWidth(int width) {
        routeWidth = width;
        redraw();
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        redraw();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        redraw();
    }

    /** Frames every point of the overlay. */
    public void zoomToPath() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        boolean any = false;
        for (PolylineOptions o : lineOptions) {
            for (LatLng p : o.getPoints()) {
                b.include(p);
                any = true;
            }
        }
        for (MarkerOptions o : markerOptions) {
            if (o.getPosition() != null) {
                b.include(o.getPosition());
                any = true;
            }
        }
        if (any && mAMap != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), ViewUtils.dpToPx(50)));
        }
    }
}
