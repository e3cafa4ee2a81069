/*
 * Relays AMap gestures to the fragment's touchCallback: double tap, down, long press, single tap
 * and up each call onMapTouched, while fling, scroll and map-stable events are ignored.
 */
package com.evvavio.views;

import com.amap.api.maps.model.AMapGestureListener;

//设置Touch事件
class MapGestureForwarder implements AMapGestureListener {

    final LocationMapFragment fragment;

    MapGestureForwarder(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }

    @Override
    public void onDoubleTap(float x, float y) {

        // touchCallback is read at each event, so setting it to null on the fragment stops
        // forwarding without removing this listener.
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onDown(float x, float y) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY) {

    }

    @Override
    public void onLongPress(float x, float y) {

        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onMapStable() {

    }

    @Override
    public void onScroll(float distanceX, float distanceY) {

    }

    @Override
    public void onSingleTap(float x, float y) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }

    @Override
    public void onUp(float x, float y) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onMapTouched();
        }
    }


}
