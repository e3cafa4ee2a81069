/*
 * Handles the two end callbacks for a NaviFragment. onArrive and onEmulatorEnd each report the
 * finished route to DXMapApi first, then show the owner's arrival panel only if its routeState has
 * the bit with value 2.
 */
package com.evvavio.views;

import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.NavigationStateListener;

// 导航 监听
class RouteListener implements NavigationStateListener {
    final NaviFragment owner;

    RouteListener(NaviFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onArrive() {
        DXMapApi.getInstance().HandleMapRouteFinished();
        // bit 2 of routeState: show the arrival panel
        if ((owner.routeState & 2) != 0) {
            owner.showArrivalPanel();
        }
    }

    @Override
    public void onEmulatorEnd() {
        DXMapApi.getInstance().HandleMapRouteFinished();
        // Same check as onArrive: with routeState 3 the panel shows, and with 1 it stays hidden.
        if ((owner.routeState & 2) != 0) {
            owner.showArrivalPanel();
        }
    }
}
