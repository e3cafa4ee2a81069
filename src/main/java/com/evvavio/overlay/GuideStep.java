package com.evvavio.overlay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velsanix.foundation.utils.GeoUtils;
import com.velsanix.map.interfaces.NaviStepListener;

import java.util.List;

/**
 * One guided step of a walk: a marker walks the step's points on the map at walking pace (1.2 m/s),
 * and when it reaches the last point the listener hears the step is finished.
 */
public class GuideStep {
    static final double WALK_SPEED = 1.2;

    public final String instruction;
    private final List<LatLng> polyline;
    private final Bitmap icon;
    private final NaviStepListener listener;
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker walker;
    private int point;

    public GuideStep(List<LatLng> polyline, String instruction, Bitmap icon, NaviStepListener listener, AMap map) {
        this.polyline = polyline;
        this.instruction = instruction;
        this.icon = icon;
        this.listener = listener;
        this.map = map;
    }

    public void start() {
        stop();
        point = 0;
        if (polyline.isEmpty()) {
            finish();
            return;
        }
        walker = map.addMarker(new MarkerOptions().position(polyline.get(0)).anchor(0.5f, 0.5f)
                .icon(icon == null ? null : BitmapDescriptorFactory.fromBitmap(icon)));
        next();
    }

    /** Cancels the pending walk and takes the walker off the map, without reporting the step finished. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (walker != null) {
            walker.remove();
            walker = null;
        }
    }

    private void next() {
        if (point + 1 >= polyline.size()) {
            finish();
            return;
        }
        LatLng a = polyline.get(point), b = polyline.get(point + 1);
        double metres = GeoUtils.getDistance(a.longitude, a.latitude, b.longitude, b.latitude);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                point++;
                walker.setPosition(polyline.get(point));
                next();
            }
        }, Math.max(1, Math.round(metres / WALK_SPEED * 1000)));
    }

    private void finish() {
        if (walker != null) {
            walker.remove();
            walker = null;
        }
        if (listener != null) {
            listener.onStepFinished();
        }
    }
}
