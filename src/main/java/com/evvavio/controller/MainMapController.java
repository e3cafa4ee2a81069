/*
 * Controls the main map page, which the map bridge drives through requests, show events and named
 * commands. On the first request or show while the location manager reports indoor, it switches to
 * follow tracking and centres a lookat view on the current fix. Later it re-centres on show only
 * while tracking is on, picking the indoor or outdoor map from the location state. Commands either
 * open a nested map state with a callback that reports back to this controller, switch between
 * indoor and outdoor maps, or fall through to BasePage.
 */
package com.evvavio.controller;

import com.velsanix.foundation.utils.ConfigManager;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.velsanix.map.interfaces.TrackingMode;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.api.DXMapApi;
import com.evvavio.api.EvvaVio;

/**
 * 主地图界面控制器
 */
public class MainMapController extends BasePage {
    /**
     * Cleared only once a first-launch indoor fix has turned on follow mode, in handleRequest or
     * onShow; while the user is outdoors it stays true, so the check repeats on later calls.
     */
    protected boolean firstLocate = true;

    @Override
    public void setup() {
        // Page name slots are indexed by each map type's numeric value, and the controller starts
        // on the indoor map.
        pageNames.set(MapType.DXMapTypeIndoor.getValue(), "MapPage");
        pageNames.set(MapType.DXMapTypeOutdoor.getValue(), "amap");

        this.mapType = MapType.DXMapTypeIndoor;
    }

    /**
     * On the first request while indoor, the incoming message is replaced by a lookat initPage at
     * zoom level 20 in follow mode. In every other case, arg is passed to the current page
     * unchanged.
     */
    @Override
    public void handleRequest(BridgeMessage arg) {
        DXIntegratedLocationManager mgr = DXIntegratedLocationManager.getInstance();
        // The located floor is turned into the map's floor id through MapConfig, so the opened
        // page shows the user's own floor.
        String floorId = MapConfig.getInstance().getMapName(mgr.mLocationResult.floor);

        if (this.firstLocate) {
            // 第一次启动时，在室内跟随模式定位
            if (mgr.isIndoor()) {

                TrackingMode mode = TrackingMode.DXUserTrackingModeFollow;
                setTrackingMode(mode);
                // 第一次启动，如果在室内，则直接跟随
                BridgeMessage msg = BridgeMessage.create("initPage");
                msg.put("type", "lookat");
                msg.put("lon", mgr.mLocationResult.longitude);
                msg.put("lat", mgr.mLocationResult.latitude);
                msg.put("floorId", floorId);
                msg.put("level", 20);
                msg.put("userTrackingMode", mode.getValue());

                MapManager mapMgr = MapManager.getInstance();
                mapMgr.openPage(getPageName(), msg);
                // Cleared before returning, so later requests forward the caller's message.
                this.firstLocate = false;
                return;
            }
        }

        MapManager mapMgr = MapManager.getInstance();
        mapMgr.openPage(getPageName(), arg);
    }

    /**
     * After the first-launch case, the view is re-centred only when tracking is not None, so a
     * user who turned tracking off keeps the current view.
     */
    @Override
    public void onShow() {
        DXIntegratedLocationManager mgr = DXIntegratedLocationManager.getInstance();

        if (this.firstLocate) {
            // 第一次启动时，在室内跟随模式定位
            if (mgr.isIndoor()) {
                // 第一次启动，如果在室内，则直接跟随
                setTrackingMode(TrackingMode.DXUserTrackingModeFollow);
                // Sets follow mode and then applies it, which may also switch the map type to
                // match the location.
                applyTrackingMode(TrackingMode.DXUserTrackingModeFollow);
                this.firstLocate = false;
                return;
            }
        }

        // 根据定位的数据进行更新
        if (getTrackingMode() != TrackingMode.DXUserTrackingModeNone) {
            applyTrackingMode(getTrackingMode());
        }
    }

    /**
     * Dispatches on the bridge method name; mapInitFinished only closes the loading window, and
     * any name not listed here goes to BasePage.
     */
    @Override
    public void handleCommand(BridgeMessage msg) {
        if (msg.method.equals("openMainPoiPage")) {
            openMainPoiPage(msg);
        } else if (msg.method.equals("openSearchPage")) {
            openSearchPage(msg);
        } else if (msg.method.equals("openVoiceSearch")) {
            openVoiceSearch(msg);
        } else if (msg.method.equals("toOutdoorMap")) {
            showOutdoorMap(msg);
        } else if (msg.method.equals("toIndoorMap")) {
            showIndoorMap(msg);
        } else if (msg.method.equals("showPois")) {
            showPois(msg);
        } else if (msg.method.equals("showPoiDetail")) {
            showPoiDetail(msg);
        } else if (msg.method.equals("changeUserTrackingMode")) {
            toggleUserTracking();
        } else if (msg.method.equals("openBuildList")) {
            openBuildingList(msg);
        } else if (msg.method.equals("mapInitFinished")) {
            EvvaVio.getInstance().dismissGifWindow();
        } else {
            super.handleCommand(msg);
        }
    }

    /**
     * Both branches build the same lookat message from the current fix. If the map type implied by
     * the indoor flag differs from the current one, the type is switched and the page is reopened
     * deferred. Otherwise the message runs in the page already shown.
     */
    protected void applyTrackingMode(TrackingMode mode) {
        DXIntegratedLocationManager mgr = DXIntegratedLocationManager.getInstance();
        String floorId = MapConfig.getInstance().getMapName(mgr.mLocationResult.floor);

        MapType mapType = mgr.isIndoor() ? MapType.DXMapTypeIndoor : MapType.DXMapTypeOutdoor;
        if (this.mapType != mapType) {
            setMapType(mapType);

            BridgeMessage msg = BridgeMessage.create("initPage");
            msg.put("type", "lookat");
            msg.put("lon", mgr.mLocationResult.longitude);
            msg.put("lat", mgr.mLocationResult.latitude);
            msg.put("floorId", floorId);
            msg.put("level", 20);
            msg.put("userTrackingMode", mode.getValue());

            MapManager mapMgr = MapManager.getInstance();
            mapMgr.openPageDeferred(getPageName(), msg);
        } else {
            BridgeMessage msg = BridgeMessage.create("initPage");
            msg.put("type", "lookat");
            msg.put("lon", mgr.mLocationResult.longitude);
            msg.put("lat", mgr.mLocationResult.latitude);
            msg.put("floorId", floorId);
            msg.put("level", 20);
            msg.put("userTrackingMode", mode.getValue());

            runInPage(msg);
        }
    }

    /**
     * Ignores arg and builds a showMapInRect spanning from the current fix to the configured map
     * centre. Tracking is turned off before the switch, so the outdoor page does not follow the
     * user.
     */
    protected void showOutdoorMap(BridgeMessage arg) {
        // 要求切换到户外地图
        DXIntegratedLocationManager mgr = DXIntegratedLocationManager.getInstance();

        BridgeMessage msg = BridgeMessage.create("showMapInRect");
        msg.put("curLon", mgr.mLocationResult.longitude);
        msg.put("curLat", mgr.mLocationResult.latitude);
        msg.put("targetlon", MapConfig.getInstance().center.coordX);
        msg.put("targetlat", MapConfig.getInstance().center.coordY);

        setTrackingMode(TrackingMode.DXUserTrackingModeNone);
        setMapType(MapType.DXMapTypeOutdoor);

        MapManager mapMgr = MapManager.getInstance();
        mapMgr.openPageDeferred(getPageName(), msg);
    }

    protected void showIndoorMap(BridgeMessage arg) {
        // 要求切换到室内地图
        setTrackingMode(TrackingMode.DXUserTrackingModeNone);
        setMapType(MapType.DXMapTypeIndoor);

        // The caller's message is forwarded with tracking explicitly set to None, so the indoor
        // page opens without following.
        arg.put("userTrackingMode", TrackingMode.DXUserTrackingModeNone.getValue());

        MapManager mapMgr = MapManager.getInstance();
        mapMgr.openPageDeferred(getPageName(), arg);
    }

    protected void openMainPoiPage(BridgeMessage arg) {
        DXMapApi api = DXMapApi.getInstance();
        // Each open method pushes a named map state, casts the returned action to the type that
        // state is expected to produce, and registers a callback that calls back into this
        // controller.
        SearchPage action = (SearchPage) api.pushMapState("MapStateMainPoiPage");
        action.registerCallback("selectPoiCallback", new LoadDataCallback(this));
    }

    protected void openSearchPage(BridgeMessage arg) {
        DXMapApi api = DXMapApi.getInstance();
        SearchAction action = (SearchAction) api.pushMapState("MapStateSearchPage", arg);
        action.registerCallback("searchPageCallback", new RefreshCallback(this));
    }

    protected void openVoiceSearch(BridgeMessage arg) {
        DXMapApi api = DXMapApi.getInstance();
        VoiceSearchAction action = (VoiceSearchAction) api.pushMapState("MapStateVoiceSearch", arg);
        action.registerCallback("voiceSearchCallback", new ReloadCallback(this));
    }

    /**
     * Only these six keys are copied into a fresh message, so any other fields on arg do not reach
     * the POI state.
     */
    protected void showPois(BridgeMessage arg) {
        BridgeMessage msg = BridgeMessage.create("showPois");
        msg.put("arealType", arg.get("arealType"));
        msg.put("keyword", arg.get("keyword"));
        msg.put("poiIds", arg.get("poiIds"));
        msg.put("value", arg.get("value"));
        msg.put("type", arg.get("type"));
        msg.put("sort", arg.get("sort"));

        DXMapApi api = DXMapApi.getInstance();
        api.pushMapState("MapStatePoi", msg);
    }

    protected void showPoiDetail(BridgeMessage arg) {
        BridgeMessage msg = BridgeMessage.create("showPoiDetail");
        msg.put("arealType", arg.get("arealType"));
        msg.put("poiInfo", arg.get("poiInfo"));

        DXMapApi api = DXMapApi.getInstance();
        api.pushMapState("MapStatePoiDetail", msg);
    }

    protected void openBuildingList(BridgeMessage arg) {
        ConfigManager cm = ConfigManager.getInstance();
        // Config credentials and endpoints are written into the caller's own message before the
        // building list state receives it.
        arg.put("token", cm.getToken());
        arg.put("bdlistUrl", cm.getBdlistUrl());
        arg.put("provider", cm.getProvider());
        arg.put("v", cm.getVersion());

        DXMapApi api = DXMapApi.getInstance();
        BuildingListAction action = (BuildingListAction) api.pushMapState("MapStateBuildingList", arg);
        action.registerCallback("changeBuildingCallback", new InitBuildingCallback(this));
    }

    protected void toggleUserTracking() {
        // BasePage advances the tracking mode; TrackingModeCallback receives the outcome with this
        // controller.
        cycleTrackingMode(new TrackingModeCallback(this));
    }
}
