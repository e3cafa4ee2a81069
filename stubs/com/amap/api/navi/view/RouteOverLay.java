// Stand-in for AMap navigation's RouteOverLay: draws a planned way on a map as a line with start and end
// markers, and takes them off again.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private final AMapNaviPath path;
    private Polyline line;
    private Marker start, end;
    private boolean trafficLine, lightsVisible = true;
    private float transparency = 1f;
    private int zIndex;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void addToMap() {
        removeFromMap();
        if (path == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions().width(20)
                .color(((int) (transparency * 255) << 24) | (trafficLine ? 0x00ff00 : 0x537edc));
        List<NaviLatLng> coords = path.getCoordList();
        for (NaviLatLng p : coords) {
            options.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        line = map.addPolyline(options);
        NaviLatLng a = coords.get(0), b = coords.get(coords.size() - 1);
        start = map.addMarker(new MarkerOptions().position(new LatLng(a.getLatitude(), a.getLongitude())).title("起点"));
        end = map.addMarker(new MarkerOptions().position(new LatLng(b.getLatitude(), b.getLongitude())).title("终点"));
        start.setZIndex(zIndex);
        end.setZIndex(zIndex);
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            start.remove();
            end.remove();
            line = null;
        }
    }

    public void setTrafficLine(boolean on) {
        trafficLine = on;
    }

    public void setLightsVisible(boolean visible) {
        lightsVisible = visible;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (line != null) {
            addToMap();
        }
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        if (start != null) {
            start.setZIndex(zIndex);
            end.setZIndex(zIndex);
        }
    }
}
