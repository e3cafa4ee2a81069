package com.evvavio.views;

import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.NavigationStateListener;

/**
 * Arrival and the end of the emulator both end the route the same way. The arrival panel shows
 * only when bit value 2 of owner.routeState is set.
 */
class RouteFinishListener implements NavigationStateListener {
    final SimulateFragment owner;

    RouteFinishListener(SimulateFragment spoinstance) {
        owner = spoinstance;
    }

    @Override
    public void onArrive() {
        DXMapApi.getInstance().HandleMapRouteFinished();
        if ((owner.routeState & 2) != 0) {
            owner.showArrivalPanel();
        }
    }

    @Override
    public void onEmulatorEnd() {
        DXMapApi.getInstance().HandleMapRouteFinished();
        if ((owner.routeState & 2) != 0) {
            owner.showArrivalPanel();
        }
    }
}
