/*
 * Map touch handler for PoiSearchFragment. Any touch sets the camera mode to
 * DXUserTrackingModeNone, which turns off camera tracking of the user.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.TrackingMode;

class PoiSearchTrackingResetListener implements MapTouchCallback
{
    final PoiSearchFragment fragment;

    PoiSearchTrackingResetListener(PoiSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onMapTouched()
    {
        /**
         * 关闭地图自动跟随
         */
        fragment.setCameraMode(TrackingMode.DXUserTrackingModeNone);
    }
}
