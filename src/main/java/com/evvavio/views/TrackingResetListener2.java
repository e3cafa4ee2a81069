package com.evvavio.views;

import com.velsanix.map.interfaces.TrackingMode;

/**
 * Any touch on the map switches off camera tracking of the user's position.
 */
class TrackingResetListener2 implements MapTouchCallback
{
    final PoiSearchFragment fragment;

    TrackingResetListener2(PoiSearchFragment fragment)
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
