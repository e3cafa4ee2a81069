// Part of the AMap stand-in: turns touches on a map view into the map's drags and taps.
package com.amap.api.maps;

import android.view.MotionEvent;

final class MapViewTouch {
    private final AMap map;
    private float lastX, lastY, downX, downY;
    private boolean moved;

    MapViewTouch(AMap map) {
        this.map = map;
    }

    boolean onTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                moved = false;
                map.onDown(e.getX(), e.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (moved || Math.hypot(e.getX() - downX, e.getY() - downY) > 8) {
                    moved = true;
                    map.onScroll(e.getX() - lastX, e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                map.onUp(e.getX(), e.getY(), moved);
                return true;
            default:
                return true;
        }
    }
}
