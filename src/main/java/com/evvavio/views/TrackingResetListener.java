/*
 * Sets the map page's camera tracking to none whenever the map is touched, so manual panning ends
 * any follow mode.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.TrackingMode;

class TrackingResetListener implements MapTouchCallback {
    final MapPage page;

    TrackingResetListener(MapPage page) {
        this.page = page;
    }

    @Override
    public void onMapTouched() {
        this.page.setCameraMode(TrackingMode.DXUserTrackingModeNone);
    }
}
