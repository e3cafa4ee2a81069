/*
 * Display side of route planning: NavigationManager calls the show method for the current trip
 * mode with the result set and a duration of 1000, or showError with a message.
 */
package com.evvavio.navigation;

import com.evvavio.overlay.OverlayItem;

/**
 * 该接口用于展示模块。
 * */
public interface RouteDisplayListener
{
    public void showDriveRoute(OverlayItem item, int duration);
    public void showBusRoute(OverlayItem item, int duration);
    public void showWalkRoute(OverlayItem item, int duration);
    public void showIndoorRoute(OverlayItem item, int duration);
    public void showTaxiRoute(OverlayItem item, int duration);
    public void showSubwayRoute(OverlayItem item, int duration);
    public void showError(String message);

}
