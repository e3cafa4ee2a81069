package com.evvavio.overlay;

/**
 * A subway stretch of a route: a transit plan like a bus one.
 */
public class MixedRoute extends TransitRoute {
    @Override
    public Route copy() {
        MixedRoute route = new MixedRoute();
        copyTo(route);
        return route;
    }
}
