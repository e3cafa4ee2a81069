/*
 * Plans drive, walk and taxi routes in two stages on top of the AMapNavi engine. release clears
 * the held result set and asks RouteRequester for a route between the map's start and target. The
 * reply arrives in onRouteResult, which parses it into routeSet and starts an engine calculation
 * for each drive, walk or taxi route. onCalculateRouteSuccess then combines copies of the first
 * layer's routes with the engine's paths into a fresh OverlayItem and hands it to the
 * RouteListener, while failures become onRouteError. init must run first, as it obtains the engine
 * and registers the listeners.
 */
package com.evvavio.navigation;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.velsanix.foundation.utils.MapPoint;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.overlay.DriveRoute;
import com.evvavio.overlay.MotorRoute;
import com.evvavio.overlay.OverlayItem;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.Route;
import com.evvavio.overlay.RouteParser;
import com.evvavio.overlay.WalkRoute;
import com.evvavio.utlis.BusRouteUtils;
import com.evvavio.utlis.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RouteNavigator implements  AMapNaviListener,RouteCallback
{
    /**
     * Engine obtained in init; NavigationManager and StartNaviTask call it directly for route
     * selection and navigation control.
     */
    protected AMapNavi naviEngine = null;
    protected DialogUtils naviListener = null;
    protected Context context = null;

    protected final List<NaviLatLng> startPoints = new ArrayList<>();    //起点，支持多起点算路。
    protected final List<NaviLatLng> endPoints = new ArrayList<>();      //终点，支持多终点算路。
    protected List<NaviLatLng> waypoints = null; //途径点，结合算路策略，可以算出经由多个途径点的路线。
    protected RouteListener callback = null;

    /**
     * Result set parsed from the route service. It is null after release, and
     * onCalculateRouteSuccess does nothing while it is null, so engine results that arrive before
     * a service reply is parsed build nothing.
     */
    protected OverlayItem routeSet = null;

    private static RouteNavigator instance = null;

    public static RouteNavigator getInstance(){
        if(instance == null){
            instance = new RouteNavigator();
        }

        return instance;
    }

    public void init(Context context){
        this.context = context;
        this.naviEngine = AMapNavi.getInstance(context);
        this.naviListener = DialogUtils.getInstance();

        /**
         * 设置路径规划与导航监听器
         * */
        this.naviEngine.addAMapNaviListener(this);
        // This object handles route results, arrival and emulator end, while DialogUtils receives
        // the same engine events on its own.
        this.naviEngine.addAMapNaviListener(naviListener);

    }



    public boolean calculateWalkRoute(MapPoint startPoint, MapPoint endPoint) {
        // Null points fall back to the start or target stored in MapManager. The true result only
        // means the request was issued; the engine's answer arrives later through the listener.
        if(startPoint == null){
            // 默认使用地图中设置的起点
            startPoint = new MapPoint(MapManager.getInstance().startLat, MapManager.getInstance().startLon);
        }

        if(endPoint == null){
            // 默认使用地图中设置的终点
            endPoint = new MapPoint(MapManager.getInstance().targetLat, MapManager.getInstance().targetLon);
        }

        naviEngine.calculateWalkRoute(BusRouteUtils.toNaviLatLng(startPoint), BusRouteUtils.toNaviLatLng(endPoint));
        return true;
    }

    public void release() {
        // Dropping the old set first makes onCalculateRouteSuccess ignore late engine results
        // until the new reply is parsed. The request passes this object as its RouteCallback, so
        // the reply comes back to onRouteResult.
        this.routeSet = null;

        //更新路线
        RouteRequester.getInstance().requestRouteFromStart(this);
    }

    public boolean calculateDriveRoute(LatLonPoint startPoint,LatLonPoint endPoint)
    {

        /********************************************************
         * 含有多起点多终点的方法可以指定不同的起终点计算多条路线的方法，
         * 并为每个路线设置不同的方案，如需使用此方法算路，需要明确指定算路方案，不能使用AMapNavi.DrivingDefault。*
         ***********************************************************/
        startPoints.clear();
        // The point lists are shared fields, cleared on each call so every calculation uses
        // exactly one start and one end; waypoints is passed as held, null by default.
        endPoints.clear();
        startPoints.add(BusRouteUtils.toNaviLatLng(startPoint));
        endPoints.add(BusRouteUtils.toNaviLatLng(endPoint));


        int strategy = 0;
        try {
            //再次强调，最后一个参数为true时代表多路径，否则代表单路径
            strategy = naviEngine.strategyConvert(true, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
            // If the strategy cannot be built, no calculation starts and false is returned.
            return false;
        }

        //多起点，多终点及途经点算路
        naviEngine.calculateDriveRoute(startPoints, endPoints, waypoints, strategy);

        return true;
    }

    public boolean calculateWalkRouteFromLatLon(LatLonPoint startPoint, LatLonPoint endPoint) {
        return calculateWalkRoute(BusRouteUtils.toFoundationPoint(startPoint), BusRouteUtils.toFoundationPoint(endPoint));
    }

    public boolean calculateRoute(LatLonPoint startPoint, LatLonPoint endPoint)
    {
       // Taxi routes use the same drive calculation.
       return this.calculateDriveRoute(startPoint,endPoint);

    }

    public void setCallback(RouteListener callback){
        this.callback = callback;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

        // Forwarded to NavigationManager, which passes it on to its NavigationStateListener.
        if(callback != null){
            callback.onEmulatorEnd();
        }
    }

    @Override
    public void onArriveDestination() {

        if(callback != null){
            callback.onArrive();;
        }
    }

    /**
     * 将算路结果填充到新的路线集合中并回调
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

        if(routeSet != null){
            int[] routeIds = aMapCalcRouteResult.getRouteid();
            // An empty route id array, or a result set without layers, is reported with the fixed
            // no-route message instead of an empty result.
            if(routeIds.length == 0 || routeSet.getLayers().size() == 0){
                if(callback != null){
                    callback.onRouteError("无可通行路线，请选择其他交通方式。");
                }
                return;
            }

            OverlayItem resultItem = new OverlayItem();
            // Only the first layer of the parsed set serves as the template, and each engine
            // success rebuilds resultItem from it.
            OverlayLayer layer = routeSet.getLayers().get(0);
            HashMap<Integer, AMapNaviPath> naviPaths = naviEngine.getNaviPaths();
            // With a path map, each route id yields one new layer. For ids 12 and 13, resultItem
            // gets two layers, each holding copies of all template routes; the drive, walk and
            // taxi copies carry path 12 or 13 and that id as their index.
            if(naviPaths != null){
                for (int i = 0; i < routeIds.length; i++) {
                    int routeId = routeIds[i];
                    addPathToRoute(naviPaths.get(routeId), layer, resultItem, routeId);
                }
            }else{
                // Without a map, the single current path is used with id 0, giving one layer.
                AMapNaviPath naviPath = naviEngine.getNaviPath();
                if(naviPath != null){
                    addPathToRoute(naviPath, layer, resultItem, 0);
                }
            }

            if(callback != null){
                callback.onRouteResult(resultItem);
            }
        }
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean open) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }


    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

        // The int failure callback is turned into the fixed no-route message for the listener.
        if(this.callback != null){
            this.callback.onRouteError("无可通行路线，请选择其他交通方式。");
        }
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onRouteResult(RouteResult push) {

        // A nonzero code is an error; a blank or missing message is replaced by the fixed no-route
        // text.
        if(push.code != 0){
            String message = push.message;

            if(message ==null || message.trim().length()==0)
                message = "无可通行路线，请选择其他交通方式。";

            if(this.callback != null){
                this.callback.onRouteError(message);
            }
        }else
        {
            // On code 0, data holds the JSON object that ResultHandler attached; the parsed set is
            // kept in routeSet for onCalculateRouteSuccess.
            routeSet = RouteParser.parseRouteResult((JSONObject) push.data);
            List<OverlayLayer> layers;

            MapManager.getInstance();
            layers = routeSet.getLayers();

            for (int i = 0; i < routeSet.getLayers().size(); i++)
            {
                OverlayLayer layer = layers.get(i);
                List<Route> routes = layer.getRoutes();

                for (int j = 0; j < routes.size(); j++)
                {
                    Route route = routes.get(j);
                    // routeType is used as an ordinal of TripMode, so it must lie within
                    // TripMode.values(), or the lookup throws ArrayIndexOutOfBoundsException.
                    TripMode mode = TripMode.values()[route.routeType];
                    switch (mode) {
                        case TripModeTypeDrive:
                        {
                            // Each drive, walk or taxi route becomes its layer's selected route
                            // and starts its own engine calculation; with two such routes in a
                            // layer, the later one stays selected. Routes of other modes keep only
                            // their parsed data.
                            layer.selectedRoute = route;
                            calculateDriveRoute(route.startPoint.point, route.endPoint.point);
                            break;
                        }
                        case TripModeTypeWalk:
                        {
                            layer.selectedRoute = route;
                            calculateWalkRouteFromLatLon(route.startPoint.point, route.endPoint.point);
                            break;
                        }
                        case TripModeTypeTaxi:
                        {
                            layer.selectedRoute = route;
                            calculateRoute(route.startPoint.point, route.endPoint.point);
                            break;
                        }
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * 将路径结果填充到对应的路径中
     * @param path
     * @param layer
     * @param overlayItem
     * @param routeId
     */
    private void addPathToRoute(AMapNaviPath path, OverlayLayer layer, OverlayItem overlayItem, int routeId){

        // Appends one new layer per engine path to overlayItem and leaves the template layer's
        // list as it is.
        OverlayLayer destLayer = new OverlayLayer();
        overlayItem.layers.add(destLayer);

		for (int j = 0; j < layer.getRoutes().size(); j++) {
			Route route = layer.getRoutes().get(j);
			// The new layer holds the objects returned by copy(), and the path and index are
			// written to those.
			Route key = route.copy();
            destLayer.routes.add(key);

            // Length, labels and time come from the engine path, so they are the same for every
            // route of the layer and are rewritten on each pass; a template with no routes leaves
            // them unset.
            destLayer.totalLength = path.getAllLength();
            destLayer.labels = path.getLabels();
            destLayer.totalTime = path.getAllTime();

            // The cast must match routeType: a drive route must be a DriveRoute, a walk route a
            // WalkRoute and a taxi route a MotorRoute, or a ClassCastException is thrown. The
            // index written here is the engine route id that NavigationManager.selectRoute later
            // sends back to the engine.
            TripMode mode = TripMode.values()[route.routeType];
            switch (mode) {
                case TripModeTypeDrive:
                    ((DriveRoute)key).naviPath = path;
                    ((DriveRoute)key).index = routeId;
                    // The last drive, walk or taxi copy in the layer ends up selected.
                    destLayer.selectedRoute = key;
                    break;
                case TripModeTypeWalk:
                    ((WalkRoute)key).naviPath = path;
                    ((WalkRoute)key).index = routeId;
                    destLayer.selectedRoute = key;
                    break;
                case TripModeTypeTaxi:
                    ((MotorRoute)key).naviPath = path;
                    ((MotorRoute)key).index = routeId;
                    destLayer.selectedRoute = key;
                    break;
                default:
                    break;
            }

        }

    }

}
