// Stand-in for AMap navigation's AMapNaviLocation: where the navigation has got to.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }
}
