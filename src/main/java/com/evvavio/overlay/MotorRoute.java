package com.evvavio.overlay;

/**
 * A taxi stretch of a route; it is driven, so it is planned and drawn like a driving one.
 */
public class MotorRoute extends DriveRoute {
    @Override
    public Route copy() {
        MotorRoute route = new MotorRoute();
        copyTo(route);
        return route;
    }
}
