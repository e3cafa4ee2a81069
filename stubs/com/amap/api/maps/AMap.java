// Stand-in for AMap's AMap (the map controller; the real one draws through native libraries that can't load
// here): it keeps the camera, markers, lines and own-location as state, fires the app's listeners when the
// code or the user (touches on its MapView) changes them, and projects between map points and pixels.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedListener loadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private AMapGestureListener gestureListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean showBuildings = true, showMapText = true;
    private boolean loaded;

    AMap(View view) {
        this.view = view;
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    /** The map view reports that it is shown: the map counts as loaded from then on. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height()));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** Moves the camera after the animation's duration, then reports the end to the callback. */
    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCamera(update);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, Math.max(0, durationMs));
    }

    void setCamera(CameraPosition position) {
        camera = position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }

    /** The visible markers whose position falls inside the map's area on screen. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> on = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker m : markers) {
            if (m.getPosition() == null || !m.isVisible()) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) {
                on.add(m);
            }
        }
        return on;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void showBuildings(boolean show) {
        showBuildings = show;
    }

    public void showMapText(boolean show) {
        showMapText = show;
    }

    public void reloadMap() {
        view.invalidate();
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    /**
     * Turns the own-location layer on or off. Fixes come from the app's LocationSource when it set one,
     * otherwise from the location stand-in's setting (see AMapLocationClient).
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onMyLocation(location);
                    }
                });
            } else {
                locationSource.deactivate();
            }
        } else if (enabled) {
            onMyLocation(AMapLocationClient.settingFix());
        }
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || location == null) {
            return;
        }
        int type = myLocationStyle.getMyLocationType();
        if (type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    // --- touches on the map view ---

    void onDown(float x, float y) {
        if (gestureListener != null) {
            gestureListener.onDown(x, y);
        }
    }

    /** A drag by (dx, dy) pixels moves the map with the finger. */
    void onScroll(float dx, float dy) {
        if (!uiSettings.allGestures) {
            return;
        }
        if (gestureListener != null) {
            gestureListener.onScroll(dx, dy);
        }
        Point center = new Point(width() / 2 - Math.round(dx), height() / 2 - Math.round(dy));
        LatLng target = getProjection().fromScreenLocation(center);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    void onUp(float x, float y, boolean moved) {
        if (gestureListener != null) {
            gestureListener.onUp(x, y);
        }
        if (moved) {
            if (cameraListener != null) {
                cameraListener.onCameraChangeFinish(camera);
            }
            if (gestureListener != null) {
                gestureListener.onMapStable();
            }
            return;
        }
        if (gestureListener != null) {
            gestureListener.onSingleTap(x, y);
        }
        Marker hit = markerAt(x, y);
        if (hit != null && markerListener != null) {
            markerListener.onMarkerClick(hit);
        }
    }

    /** The topmost clickable marker within 40 px of the point. */
    private Marker markerAt(float x, float y) {
        Marker best = null;
        Projection projection = getProjection();
        for (Marker m : markers) {
            if (m.getPosition() == null || !m.isVisible() || !m.isClickable()) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= 40 && (best == null || m.getZIndex() >= best.getZIndex())) {
                best = m;
            }
        }
        return best;
    }
}
