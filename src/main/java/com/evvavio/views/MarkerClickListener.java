/*
 * Moves the camera to a tapped marker, then highlights that marker on the map and in the result
 * list.
 */
package com.evvavio.views;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener
{
    final PoiSearchFragment fragment;

    MarkerClickListener(PoiSearchFragment f)
    {
        fragment = f;
    }

    /**
     * 当Marker被点击时，高亮marker，
     * 并更新列表选中状态
     *
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // moveCameraTo takes longitude before latitude.
        fragment.mapHelper.moveCameraTo(marker.getPosition().longitude,
                marker.getPosition().latitude, true, null);
        fragment.selectMarker(marker);
        // Returning true consumes the tap, so AMap's default marker behavior is skipped.
        return true;
    }
}
