package com.torlevio.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Plans the drive from the start point to the end point, once both are known; keeps the plan.
 */
public class RouteTask implements RouteSearch.OnRouteSearchListener {

    private static RouteTask mRouteTask;
    private final RouteSearch mRouteSearch;
    private PositionEntity mFromPoint;
    private PositionEntity mToPoint;
    private DrivePath mDrivePath;

    private RouteTask(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    public static RouteTask getInstance(Context context) {
        if (mRouteTask == null) {
            mRouteTask = new RouteTask(context.getApplicationContext());
        }
        return mRouteTask;
    }

    public void setStartPoint(PositionEntity fromPoint) {
        mFromPoint = fromPoint;
    }

    public void setEndPoint(PositionEntity toPoint) {
        mToPoint = toPoint;
    }

    public DrivePath getDrivePath() {
        return mDrivePath;
    }

    public void search() {
        if (mFromPoint == null || mToPoint == null) {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(mFromPoint.latitue, mFromPoint.longitude),
                new LatLonPoint(mToPoint.latitue, mToPoint.longitude));
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && !result.getPaths().isEmpty()) {
            mDrivePath = result.getPaths().get(0);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
    }
}
