package com.evvavio.views.component;

/**
 * Callback for a route being clicked, or for one route replacing another.
 */
public interface RouteInfoListener {
    public void onRouteClick(RouteInfo route);
    public void onRouteChanged(RouteInfo route, RouteInfo other);
}
