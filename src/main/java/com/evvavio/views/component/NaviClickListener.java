/*
 * Switches the map into navigation on click. It fetches the MapManager instance, then pushes the
 * "MapStateNavi" state through DXMapApi; the held list view is not read.
 */
package com.evvavio.views.component;

import android.view.View;

import com.evvavio.api.DXMapApi;
import com.velsanix.map.interfaces.MapManager;

class NaviClickListener implements View.OnClickListener {

    final DXSubwayRouteTransitListView listView;

    NaviClickListener(DXSubwayRouteTransitListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        MapManager.getInstance();
        DXMapApi.getInstance().pushMapState("MapStateNavi");
    }
}
