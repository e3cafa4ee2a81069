package com.evvavio.overlay;

import com.amap.api.navi.model.AMapNaviPath;

/**
 * A driving stretch of a route, with the way the navigation engine planned for it and the engine's id
 * of that way (index).
 */
public class DriveRoute extends Route {
    public AMapNaviPath naviPath;

    @Override
    public Route copy() {
        DriveRoute route = new DriveRoute();
        copyTo(route);
        return route;
    }

    @Override
    public void copyTo(Route route) {
        super.copyTo(route);
        DriveRoute drive = (DriveRoute) route;
        drive.naviPath = naviPath;
        drive.index = index;
    }
}
