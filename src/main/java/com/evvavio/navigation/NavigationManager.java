/*
 * Coordinates route planning and navigation: startRoute or switchToWalkMode records the trip mode
 * and display listener, then triggers planning in RouteNavigator or RoutePlanner. Results come
 * back through onRouteResult or onRouteError and are shown through the matching
 * RouteDisplayListener method. selectRoute and the navi methods then drive the engine held by
 * RouteNavigator, and arrival or emulator end is passed on to the NavigationStateListener. init
 * must run before any routing or navigation call.
 */
package com.evvavio.navigation;

import android.content.Context;
import android.os.Handler;

import com.velsanix.foundation.utils.MapPoint;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.overlay.OverlayItem;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.Route;

/**
 * 该类封装了路径规划与导航模块的调用
 * */
public class NavigationManager implements RouteListener {

    /**
     * Created by the first getInstance call; its handler is bound to that caller's thread.
     */
    private static NavigationManager instance = null;

    public static NavigationManager getInstance(){
        if(instance == null){
            instance = new NavigationManager();
        }

        return instance;
    }

    /**
     * 在有多条路径时需要指定
     * */
    public void selectRoute(int index){
        // When a result exists, the index must be valid in routeSet.layers. The engine receives
        // the chosen route's index, which RouteNavigator.addPathToRoute set to the engine route
        // id.
        this.selectedIndex = index;
        if(this.driveNavigator != null && this.routeSet != null){
            OverlayLayer item = routeSet.layers.get(this.selectedIndex);

            if(item != null){
                Route route = item.getSelectedRoute();
                if(route != null){
                    this.driveNavigator.naviEngine.selectRouteId(route.index);
                }
            }
        }
    }

    /**
     * 启动导航，第一个参数为导航类型，值为1时经Handler延后启动
     * */
    public void startNavi(int isEmulator, NavigationStateListener listener){
        // A value of 1 is posted as a StartNaviTask, so the start runs on a later pass of the
        // handler's message loop and stopNavi can still cancel it. Other values start the engine
        // at once.
        this.stateListener = listener;

        if(driveNavigator != null){
            if(isEmulator == 1){
                this.startNaviTask = new StartNaviTask(this);
                this.handler.post(this.startNaviTask);
            }else{
                this.driveNavigator.naviEngine.startNavi(isEmulator);
            }
        }
    }

    /**
     * 上下文是初始化规划、导航和导览模块所必须的参数。
     * */
    public void init(Context context){
        /**
         * 获取单例，完成初始化
         * */
        this.walkNavigator = RoutePlanner.getInstance();
        this.driveNavigator = RouteNavigator.getInstance();

        // Both sub-modules get this object as their callback, so their results land in
        // onRouteResult and onRouteError.
        this.walkNavigator.init(context);
        this.walkNavigator.setCallback(this);
        this.driveNavigator.init(context);
        this.driveNavigator.setCallback(this);

    }
    /**
     * Last result set; null when nothing is planned, after an error or after clearRoute.
     */
    protected OverlayItem routeSet = null;

    protected RoutePlanner walkNavigator = null;
    protected RouteNavigator driveNavigator = null;

    /**
     * Index of the shown layer: -1 for none, reset to 0 by each result.
     */
    protected int selectedIndex = -1;

    protected RouteDisplayListener listener = null;
    protected NavigationStateListener stateListener = null;

    protected TripMode tripMode ;

    /**
     * 路径规划完成之后会回调此方法，在此方法内大部分模块会调用统一的地图结果展示接口来完成数据的显示
     * */
    @Override
    public void onRouteResult(OverlayItem routeSet)
    {
        this.routeSet = routeSet;
        this.selectedIndex = 0 ;
        if(this.listener != null)
        {
            // tripMode must already be set by startRoute or switchToWalkMode. Each mode gets its
            // own show method with duration 1000; modes without a case show nothing, though the
            // result is still stored.
            switch (tripMode) {
                case TripModeTypeBus:
                    this.listener.showBusRoute(routeSet, 1000);
                    break;
                case TripModeTypeSubway:
                    this.listener.showSubwayRoute(routeSet, 1000);
                    break;
                case TripModeTypeDrive:
                    this.listener.showDriveRoute(routeSet, 1000);
                    break;
                case TripModeTypeTaxi:
                    this.listener.showTaxiRoute(routeSet, 1000);
                    break;
                case TripModeTypeWalk:
                    this.listener.showWalkRoute(routeSet, 1000);
                    break;
                case TripModeTypeIndoor:
                    this.listener.showIndoorRoute(routeSet, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRouteError(String message) {
        if (this.listener != null)
        {
            this.listener.showError(message);
        }

        this.routeSet = null;
        this.selectedIndex = -1 ;

    }

    public void clearRoute() {
        this.routeSet = null;
        this.selectedIndex = -1 ;

    }

    public void routeBus(MapPoint start, MapPoint end) {


        this.walkNavigator.unregister();

    }

    public void setEmulatorSpeed(int speed){
        if(this.driveNavigator != null){
            this.driveNavigator.naviEngine.setEmulatorNaviSpeed(speed);
        }
    }

    /**
     * Drive, walk and taxi go through RouteNavigator.release, which requests a route between the
     * start and target held in MapManager. The answer comes back through onRouteResult or
     * onRouteError.
     */
    public void routeDrive(MapPoint start, MapPoint end) {


        this.driveNavigator.release();

    }

    public void routeSubway(MapPoint start, MapPoint end) {


        this.walkNavigator.unregister();
    }

    //当前显示的路径
    public OverlayLayer getSelectedRoute() {

        // Returns null with no result; otherwise the first layer, until selectRoute picks another.
        return routeSet != null ? routeSet.layers.get(this.selectedIndex) : null;

    }

    public void routeWalk(MapPoint start, MapPoint end) {



        this.driveNavigator.release();

    }

    /**
     * pauseNavi, resumeNavi and stopNavi use driveNavigator without a null check, so init must
     * have run.
     */
    public void pauseNavi(){
        driveNavigator.naviEngine.pauseNavi();
    }

    public void stopNavi(){

        // Removing the pending task keeps a start posted by startNavi(1) from firing after the
        // stop.
        if(startNaviTask != null){
            //取消延后启动导航的任务
            this.handler.removeCallbacks(this.startNaviTask);
            this.startNaviTask = null;
        }

        this.driveNavigator.naviListener.stop();
        this.driveNavigator.naviEngine.stopNavi();
    }


    /**
     * Built with the no-argument constructor during singleton creation, so it posts to that
     * thread's looper, which must exist.
     */
    Handler handler = new Handler();
    private StartNaviTask startNaviTask = null;

    public void resumeNavi() {
        driveNavigator.naviEngine.resumeNavi();
    }

    public void routeTaxi(MapPoint start, MapPoint end) {


        this.driveNavigator.release();

    }

    public void switchToWalkMode(RouteDisplayListener listener){

        this.tripMode = TripMode.TripModeTypeWalk;
        this.listener = listener;
        this.driveNavigator.release();
    }

    public void routeIndoor(MapPoint start, MapPoint end) {

        this.walkNavigator.unregister();
    }

    @Override
    public void onArrive()
    {
        if(this.stateListener != null)
        {
            this.stateListener.onArrive();
        }
    }

    @Override
    public void onEmulatorEnd() {
        if(this.stateListener != null){
            this.stateListener.onEmulatorEnd();
        }
    }


    /**
     * 按出行方式分发路径规划请求
     * */
    public void startRoute(TripMode tripMode, MapPoint start, MapPoint end, RouteDisplayListener listener)
    {
        // Mode and listener are stored before dispatch because the later result reads them; a new
        // startRoute replaces both for any result still pending.
        this.tripMode = tripMode;
        this.listener = listener;

        switch (this.tripMode)
        {
            case TripModeTypeBus:
                routeBus(start, end);
                break;
            case TripModeTypeDrive:
                routeDrive(start, end);
                break;
            case TripModeTypeSubway:
                routeSubway(start, end);
                break;
            case TripModeTypeWalk:
                routeWalk(start, end);
                break;
            case TripModeTypeIndoor:
                routeIndoor(start, end);
                break;
            case TripModeTypeTaxi:
                routeTaxi(start, end);
                break;
            default:
                break;
        }
    }

}
