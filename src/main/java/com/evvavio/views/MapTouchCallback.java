/*
 * Notified by MapGestureForwarder when the map is tapped, pressed or released.
 */
package com.evvavio.views;

public interface MapTouchCallback
{
    public void onMapTouched();
}
