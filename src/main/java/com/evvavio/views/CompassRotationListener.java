/*
 * Keeps the compass icon aligned with the map: on each camera change it rotates the fragment's
 * compassView by the negated camera bearing.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

class CompassRotationListener implements AMap.OnCameraChangeListener {

    final LocationMapFragment fragment;

    CompassRotationListener(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCameraChange(CameraPosition position) {

        // A bearing of 30 degrees gives a rotation of -30, which turns the icon back by the map's
        // own turn.
        fragment.compassView.setRotation(-position.bearing);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

    }
}
