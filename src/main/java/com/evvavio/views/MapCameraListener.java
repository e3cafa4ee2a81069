/*
 * Tracks the picker page's camera: after each finished move it stores the new center, and unless
 * the page set its skip flag, reverse-geocodes that point and bounces the marker.
 */
package com.evvavio.views;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;

class MapCameraListener implements AMap.OnCameraChangeListener {
    final PoiPickerPage page;

    MapCameraListener(PoiPickerPage page) {
        this.page = page;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        this.page.currentLatLonPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
        if (!this.page.ignoreCameraChange) {
            this.page.regeocodeCurrent();
            this.page.animateMarker();
        }
        // Reset after every finish, so only the one move that set the flag is skipped.
        this.page.ignoreCameraChange = false;
    }
}
