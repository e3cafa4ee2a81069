/*
 * Turns a click on a route row into a selection by passing the row's index to updateSelection.
 */
package com.evvavio.views.component;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
        final RouteSelectorView owner;
        ItemClickListener(RouteSelectorView dxRouteTransitView){
            this.owner = dxRouteTransitView;
        }

        @Override
        public void onClick(View v) {
            // The tag must be an Integer, which buildLayout sets to the row index; a null tag
            // throws on unboxing.
            int position = (int)v.getTag();
            owner.updateSelection(position);

        }
  }
