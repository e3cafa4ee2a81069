package com.evvavio.views.component;

import android.view.View;

import com.velsanix.map.interfaces.MapEvents;
import com.evvavio.api.DXMapApi;

/**
 * Runs MapEvents.beforeNavigation, then pushes the state named MapStateSimulateNavi. It matches
 * RouteTransitNaviClickListener except for the state name.
 */
class SimulateClickListener implements View.OnClickListener {
        final DXRouteTransitListView owner;
        SimulateClickListener(DXRouteTransitListView dxRouteTransitView){
            this.owner = dxRouteTransitView;
        }

        @Override
        public void onClick(View v) {
            MapEvents.beforeNavigation();
            DXMapApi.getInstance().pushMapState("MapStateSimulateNavi");
        }
    }
