/*
 * Starts navigation on click: MapEvents.beforeNavigation runs first, and then the map API pushes
 * the state named MapStateNavi.
 */
package com.evvavio.views.component;

import android.view.View;

import com.velsanix.map.interfaces.MapEvents;
import com.evvavio.api.DXMapApi;

class RouteTransitNaviClickListener implements View.OnClickListener {
        final DXRouteTransitListView owner;
        RouteTransitNaviClickListener(DXRouteTransitListView dxRouteTransitView){
            this.owner = dxRouteTransitView;
        }

        @Override
        public void onClick(View v) {
            MapEvents.beforeNavigation();
            DXMapApi.getInstance().pushMapState("MapStateNavi");
        }
    }
