package com.evvavio.views;

import com.amap.api.maps.model.AMapGestureListener;

//设置Touch事件
class MapGestureForwarder implements AMapGestureListener {

    /**
     * Double tap, down, long press, single tap and up each report onMapTouched. Fling, scroll and
     * map stable report nothing. One touch sends both down and up, so it can report more than
     * once.
     */
    final LocationMapFragment fragment;

    MapGestureForwarder(LocationMapFragment locationmapfragment) {
        super();
        fragment = locationmapfragment;
    }

    @Override
    public void onDoubleTap(float arg0, float arg1) {

        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onDown(float arg0, float arg1) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onFling(float arg0, float arg1) {

    }

    @Override
    public void onLongPress(float arg0, float arg1) {

        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onMapStable() {

    }

    @Override
    public void onScroll(float arg0, float arg1) {

    }

    @Override
    public void onSingleTap(float arg0, float arg1) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onUp(float arg0, float arg1) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }


}
