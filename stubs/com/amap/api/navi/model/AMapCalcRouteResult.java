// Stand-in for AMap navigation's AMapCalcRouteResult: the ids of the ways a calculation produced.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int[] routeIds;
    private final int errorCode;

    public AMapCalcRouteResult(int[] routeIds, int errorCode) {
        this.routeIds = routeIds;
        this.errorCode = errorCode;
    }

    public int[] getRouteid() {
        return routeIds;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
