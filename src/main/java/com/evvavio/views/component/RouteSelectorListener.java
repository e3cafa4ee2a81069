/*
 * Callbacks from RouteSelectorView for route choices and header button clicks.
 */
package com.evvavio.views.component;

public interface RouteSelectorListener {
    void onRouteSelected(PlaceItem trip);
    void onStartClick();
    void onEndClick();
    void onBackClick();
    void onReverseClick();
}
