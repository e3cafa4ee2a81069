package com.evvavio.overlay;

/**
 * An indoor stretch of a route (route type 3), drawn on the building's map.
 */
public class CyclingRoute extends Route {
    @Override
    public Route copy() {
        CyclingRoute route = new CyclingRoute();
        copyTo(route);
        return route;
    }
}
