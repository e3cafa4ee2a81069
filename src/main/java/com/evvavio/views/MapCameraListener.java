package com.evvavio.views;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;

class MapCameraListener implements AMap.OnCameraChangeListener {
    final PoiPickerPage page;

    MapCameraListener(PoiPickerPage paramPoiPickerPage) {
        this.page = paramPoiPickerPage;
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        // The center is recorded even for ignored moves, so later searches start from the point
        // the camera jumped to.
        this.page.currentLatLonPoint = new LatLonPoint(arg0.target.latitude, arg0.target.longitude);
        if (!this.page.ignoreCameraChange) {
            this.page.regeocodeCurrent();
            this.page.animateMarker();
        }
        // The flag suppresses exactly one finish event and is cleared after every one.
        this.page.ignoreCameraChange = false;
    }
}
