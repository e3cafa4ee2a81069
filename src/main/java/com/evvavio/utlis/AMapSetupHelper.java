package com.evvavio.utlis;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.velsanix.foundation.utils.BoundingBox;

/**
 * Moves a page's map: to a point at a zoom level and rotation, onto a point keeping the zoom, or so a
 * box (x longitude, y latitude) fits inside paddings given in dp; the callback hears when the camera
 * got there.
 */
public class AMapSetupHelper {
    private AMap map;

    public void attach(AMap map) {
        this.map = map;
    }

    public void moveTo(double lon, double lat, int level, double rotation, boolean animated, ToIndoorCallback callback) {
        if (map == null) {
            return;
        }
        CameraPosition now = map.getCameraPosition();
        move(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), level, now.tilt,
                (float) rotation)), animated, callback);
    }

    public void moveCameraTo(double lon, double lat, boolean animated, ToIndoorCallback callback) {
        move(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)), animated, callback);
    }

    public void fitBounds(BoundingBox box, int left, int right, int top, int bottom) {
        if (map == null || !box.isValid()) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(box.min.coordY, box.min.coordX),
                new LatLng(box.max.coordY, box.max.coordX));
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, ViewUtils.dpToPx(left),
                ViewUtils.dpToPx(right), ViewUtils.dpToPx(top), ViewUtils.dpToPx(bottom)));
    }

    private void move(CameraUpdate update, boolean animated, final ToIndoorCallback callback) {
        if (map == null) {
            return;
        }
        if (!animated) {
            map.moveCamera(update);
            if (callback != null) {
                callback.onEnterIndoor();
            }
            return;
        }
        map.animateCamera(update, 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onEnterIndoor();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public void destroy() {
        map = null;
    }
}
