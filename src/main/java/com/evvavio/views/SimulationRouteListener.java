/*
 * Route display listener for SimulationFragment that acts only on walk routes. Showing a walk
 * route starts navigation in mode 2 with a SimulationFinishListener attached. showError and every
 * other route kind have empty bodies, so those events change nothing.
 */
package com.evvavio.views;

import com.evvavio.navigation.NavigationManager;
import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;

class SimulationRouteListener implements RouteDisplayListener
{
    /**
     * SimulationFinishListener reads routeState and shows the arrival panel through this
     * reference.
     */
    final SimulationFragment fragment;

    SimulationRouteListener (SimulationFragment frag)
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

    @Override
    public void showWalkRoute (OverlayItem item, int totalDistance)
    { // 开始导航（模式 2）
        // The only difference from NavigationRouteListener's start is mode 2 here instead of 1.
        NavigationManager.getInstance().startNavi(
                2,
                new SimulationFinishListener(this));
    }
}
