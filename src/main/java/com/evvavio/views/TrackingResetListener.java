package com.evvavio.views;

import com.velsanix.map.interfaces.TrackingMode;

/**
 * Any touch on the map turns tracking off, so the camera no longer follows the user.
 */
class TrackingResetListener implements MapTouchCallback {
    final MapPage page;

    TrackingResetListener(MapPage paramMapPage) {
        this.page = paramMapPage;
    }

    @Override
    public void onMapTouched() {
        this.page.setCameraMode(TrackingMode.DXUserTrackingModeNone);
    }
}
