/*
 * Builds, signs and sends route service requests, and keeps the single callback that ResultHandler
 * calls with the parsed reply. The three request methods read start and target from MapManager,
 * from the location manager's latest result, or from MapManager with a blank start floor. All of
 * them go through requestRoute and sendRequest, and the asynchronous reply is handled by
 * ResultHandler. Because the callback is one field, a new request replaces the recipient of any
 * reply still pending.
 */
package com.evvavio.navigation;

import com.velsanix.foundation.utils.FloorInfo;
import com.velsanix.foundation.utils.HttpFileUtils;
import com.velsanix.foundation.utils.RequestHelper;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.foundation.utils.UrlSigner;
import com.velsanix.map.interfaces.MapManager;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.api.DXMapApi;

import java.util.HashMap;
import java.util.Map;

public class RouteRequester
{

    public RouteCallback callback = null;


    public void sendRequest(Map<String, String> data, String encode)
    {
        String url =  MapConfig.getInstance().routeService;
        url += RequestHelper.buildQuery(data, "utf-8");

        /**
         * 获取签名后的请求地址
         * */
        String realURL = UrlSigner.sign(url,"get", "");

        // The URL is signed as a GET before the fetch. ResultHandler is created here, so this must
        // run on a thread with a looper, and the reply is handled on that thread.
        HttpFileUtils.startTextFetchByUrl(realURL, new ResultHandler(this));
    }

    private static RouteRequester instance = null;
    public static RouteRequester getInstance() {
        if (instance == null) {
            instance = new RouteRequester();
        }

        return instance;
    }

    /**
     * Sets bit 1 for the first index and bit 2 for the last. With count 3, index 0 gives 1, index
     * 2 gives 2 and index 1 gives 0; with count 1, index 0 gives 3.
     */
    private int buildFlags(int index, int count){
        int flags = 0;
        if(index == 0){
            flags |= 1;
        }

        if(index == count -1){
            flags |= 2;
        }

        return flags;
    }

    public void requestRoute(double startX, double startY, String startFloorID, int startTripMode,
                               double targetX, double targetY, String targetFloorID, int targetTripMode,
                               String targetID, String buildingID, RouteCallback callback)
    {
        Map<String, String> data = new HashMap<>();
        data.put("restype", "1");
        data.put("buildingid", buildingID);

        data.put("startidtype", String.valueOf(startTripMode));
        data.put("startfloor", startFloorID);
        data.put("startx", String.valueOf(startX));
        data.put("starty", String.valueOf(startY));

        data.put("stopx",String.valueOf(targetX));
        data.put("stopy", String.valueOf(targetY));
        data.put("stopid", targetID);
        data.put("stopfloor", targetFloorID);
        data.put("stopidtype", String.valueOf(targetTripMode));


        // The callback is stored before sending so that ResultHandler finds it when the reply
        // arrives.
        this.callback = callback;
        this.sendRequest(data, "utf-8");
    }

    /**
     * 根据地图中设置的起终点规划路线。
     * */
    public void requestRouteFromStart(RouteCallback callback){
        DXMapApi mapManager = DXMapApi.getInstance();
        MapManager mapView = MapManager.getInstance();

        // An indoor category, compared ignoring case, is sent as type 3; otherwise the map's trip
        // mode code is used. The literal is the receiver, so a null category counts as not indoor.
        int startTripMode = "indoor".equalsIgnoreCase(mapView.startCategory) ? 3 : mapView.tripMode.getCode();

        int targetTripMode;
        if("indoor".equalsIgnoreCase(mapView.targetCategory)){
            targetTripMode = 3;
        }else{
            targetTripMode = mapView.tripMode.getCode();
        }

        // X carries longitude and Y latitude.
        double startX = mapView.startLon;
        double startY = mapView.startLat;
        double targetX = mapView.targetLon;
        double targetY = mapView.targetLat;

        String targetID = mapView.targetId;
        String startFloorID = mapView.startFloorId;
        String targetFloorID = mapView.targetFloorId;
        String buildingID = mapManager.getBDID();

        // Target id and floor are only sent for an indoor target and otherwise go out as empty
        // strings, while the start floor is always sent.
        if((targetTripMode != 3)){
            targetID = "";
            targetFloorID = "";
        }

        requestRoute(startX, startY, startFloorID, startTripMode, targetX, targetY, targetFloorID, targetTripMode, targetID, buildingID, callback);
    }

    /**
     * 根据地图LocationManager中最新的位置信息进行路径规划。
     * */
    public void requestRouteFromLocation(RouteCallback callback){
        DXIntegratedLocationManager locationService = DXIntegratedLocationManager.getInstance();

        // Without a location result, or when its floor is not in mapsById, the method returns
        // without sending and no callback is called.
        if(locationService.mLocationResult == null)
            return;

        DXMapApi mapManager = DXMapApi.getInstance();
        MapManager mapView = MapManager.getInstance();

        // Location state 1 marks an indoor start (type 3). Here targetCategory is the receiver, so
        // it must not be null.
        int startTripMode = locationService.mLocationResult.state==1 ? 3 : mapView.tripMode.getCode();
        int targetTripMode = mapView.targetCategory.equalsIgnoreCase("indoor") ? 3 : mapView.tripMode.getCode();

        double startX = locationService.mLocationResult.longitude;
        double startY = locationService.mLocationResult.latitude;
        double targetX = mapView.targetLon;
        double targetY = mapView.targetLat;

        String targetID = mapView.targetId;
        String targetFloorID = mapView.targetFloorId;

        // The floor number is looked up by its string form, and the entry's name is sent as the
        // start floor.
        FloorInfo model = MapConfig.getInstance().mapsById.get(String.valueOf(locationService.mLocationResult.floor));
        if(model == null)
            return;

        String startFloorID = model.name;
        String buildingID = mapManager.getBDID();

        if(targetTripMode != 3){
            targetID = "";
            targetFloorID = "";
        }

        requestRoute(startX, startY, startFloorID, startTripMode, targetX, targetY, targetFloorID, targetTripMode, targetID, buildingID, callback);
    }

    public void requestRouteWithEmptyFloor(RouteCallback callback){
        DXMapApi mapManager = DXMapApi.getInstance();
        MapManager mapView = MapManager.getInstance();

        // The start is always sent with the trip mode code, never as indoor, and with an empty
        // start floor.
        int startTripMode = mapView.tripMode.getCode();
        int targetTripMode = mapView.targetCategory.equalsIgnoreCase("indoor") ? 3 : mapView.tripMode.getCode();
        double startX = mapView.startLon;
        double startY = mapView.startLat;
        double targetX = mapView.targetLon;
        double targetY = mapView.targetLat;

        String targetFloorID = mapView.targetFloorId;
        String targetID = mapView.targetId;
        String startFloorID = "";
        String buildingID = mapManager.getBDID();

        if((targetTripMode != 3)){
            targetID = "";
            targetFloorID = "";
        }

        requestRoute(startX, startY, startFloorID, startTripMode, targetX, targetY, targetFloorID, targetTripMode, targetID, buildingID, callback);

    }


}
