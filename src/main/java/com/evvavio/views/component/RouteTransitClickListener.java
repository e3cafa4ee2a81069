/*
 * Click handler bound to the transit list view. Its onClick takes no action.
 */
package com.evvavio.views.component;

import android.view.View;

class RouteTransitClickListener implements View.OnClickListener {

    final DXSubwayRouteTransitListView listView;

    RouteTransitClickListener(DXSubwayRouteTransitListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
    }
}
