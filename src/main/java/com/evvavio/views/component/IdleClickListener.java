/*
 * Click listener that holds a DXRouteTransitListView and whose onClick returns at once, so a click
 * it receives triggers no action.
 */
package com.evvavio.views.component;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
        final DXRouteTransitListView owner;
        IdleClickListener(DXRouteTransitListView dxRouteTransitView){
            this.owner = dxRouteTransitView;
        }

        @Override
        public void onClick(View v) {
             return;
        }
    }
