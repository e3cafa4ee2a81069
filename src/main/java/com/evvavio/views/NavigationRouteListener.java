/*
 * Route display listener for NavigationFragment that acts only on walk routes. Showing a walk
 * route starts navigation in mode 1 with a NavigationFinishListener attached. showError and the
 * subway, taxi, drive, bus and indoor route callbacks have empty bodies, so those events change
 * nothing.
 */
package com.evvavio.views;

import com.evvavio.navigation.NavigationManager;
import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;

class NavigationRouteListener implements RouteDisplayListener
{
    /**
     * NavigationFinishListener reaches the fragment's routeState and arrival panel through this
     * reference.
     */
    final NavigationFragment fragment;

    NavigationRouteListener (NavigationFragment frag)
    {
        fragment = frag;
    }

    @Override
    public void showError (String message)
    {
    }

    @Override
    public void showSubwayRoute (OverlayItem item, int totalDistance)
    {
    }

    @Override
    public void showTaxiRoute (OverlayItem item, int totalDistance)
    {
    }

    @Override
    public void showDriveRoute (OverlayItem item, int totalDistance)
    {
    }

    @Override
    public void showBusRoute (OverlayItem item, int totalDistance)
    {
    }

    @Override
    public void showIndoorRoute (OverlayItem item, int totalDistance)
    {
    }

    /**
     * The item and totalDistance arguments are not read; any walk route result triggers the start.
     */
    @Override
    public void showWalkRoute (OverlayItem item, int totalDistance)
    {
        /**
         * 开始导航（模式 1）
         */
        NavigationManager.getInstance().startNavi(
                1,
                new NavigationFinishListener(this));
    }
}
