/*
 * Implements every route display callback with an empty body, so errors and bus, walk, drive,
 * subway, indoor or taxi route overlays delivered to this listener are discarded. The RoutePage
 * given to the constructor is stored but never read by any method here.
 */
package com.evvavio.controller;

import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;

public class EmptyOverlayListener implements RouteDisplayListener {
    final RoutePage controller;

    public EmptyOverlayListener(RoutePage controller) {
        this.controller = controller;
    }

    @Override
    public void showError(String errorInfo) {
    }

    @Override
    public void showBusRoute(OverlayItem overlay, int timespan) {
    }

    @Override
    public void showWalkRoute(OverlayItem overlay, int timespan) {
    }

    @Override
    public void showDriveRoute(OverlayItem overlay, int timespan) {
    }

    @Override
    public void showSubwayRoute(OverlayItem overlay, int timespan) {
    }

    @Override
    public void showIndoorRoute(OverlayItem overlay, int timespan) {
    }

    @Override
    public void showTaxiRoute(OverlayItem overlay, int timespan) {

    }

}
