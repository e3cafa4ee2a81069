/*
 * Callback for a clicked RouteTransitItem and for a changed item list with its checked index.
 */
package com.evvavio.views.component;

import java.util.List;

public  interface RouteTransitCallback{
    public void onItemClick(RouteTransitItem item);

    public void onItemsChanged(List<RouteTransitItem> items, int checkedIndex);
}
