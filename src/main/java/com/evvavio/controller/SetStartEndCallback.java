/*
 * Handles the reply from picking a route's start or end point. When retVal is OK, it pairs the
 * picked point from arg with the opposite end stored on MapManager. The merged start and target go
 * into MapManager, and any current navigation route is cleared. The message then goes to the
 * indoor map when both ends are indoor, otherwise to the outdoor map, after follow tracking is
 * switched off.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.velsanix.map.interfaces.ResultCallback;
import com.velsanix.map.interfaces.TrackingMode;
import com.evvavio.navigation.NavigationManager;

/**
 * 设置起始终点回调
 */
class SetStartEndCallback extends ResultCallback {
    final RoutePage controller;

    SetStartEndCallback(RoutePage controller) {
        this.controller = controller;
    }

    @Override
    public void run(BridgeMessage arg) {
        // Any retVal other than OK leaves route state and the map untouched.
        String retCode = (String) arg.get("retVal");

        if (retCode.equals("OK")) {
            String targetType = (String) arg.get("pointType");
            // Coordinates are parsed from their string form, so the bridge may send them as
            // numbers or as strings; floorId goes through String.valueOf, so a missing id becomes
            // the text null.
            Double targetLon = Double.parseDouble(arg.get("lon").toString());
            Double targetLat = Double.parseDouble(arg.get("lat").toString());
            String targetFloorId = String.valueOf(arg.get("floorId"));
            String targetName = (String) arg.get("name");
            String targetAddress = (String) arg.get("address");
            String targetCategory = (String) arg.get("arealType");

            MapManager mgr = MapManager.getInstance();

            BridgeMessage msg = new BridgeMessage();
            msg.method = "setStartEndPoint";
            msg.put("arealType", targetCategory);
            msg.put("pointType", targetType);

            // Any pointType other than startPoint is treated as the target, so the target side
            // keeps the picked values.
            if (targetType.equals("startPoint")) {
                String posMode = (String) arg.get("startPosMode");
                // A missing position mode becomes an empty string, and only the picked side's
                // posMode key is sent.
                if (posMode == null) {
                    posMode = "";
                }

                msg.put("startLon", targetLon);
                msg.put("startLat", targetLat);
                msg.put("startFloorId", targetFloorId);
                msg.put("startName", targetName);
                msg.put("startAddress", targetAddress);
                msg.put("startPoiType", targetCategory);
                msg.put("startPosMode", posMode);

                msg.put("targetLon", mgr.targetLon);
                msg.put("targetLat", mgr.targetLat);
                msg.put("targetFloorId", mgr.targetFloorId);
                msg.put("targetName", mgr.targetName);
                msg.put("targetAddress", mgr.targetAddress);
                msg.put("targetPoiType", mgr.targetCategory);
            } else {
                String posMode = (String) arg.get("targetPosMode");
                if (posMode == null) {
                    posMode = "";
                }

                msg.put("startLon", mgr.startLon);
                msg.put("startLat", mgr.startLat);
                msg.put("startFloorId", mgr.startFloorId);
                msg.put("startName", mgr.startName);
                msg.put("startAddress", mgr.startAddress);
                msg.put("startPoiType", mgr.startCategory);

                msg.put("targetLon", targetLon);
                msg.put("targetLat", targetLat);
                msg.put("targetFloorId", targetFloorId);
                msg.put("targetName", targetName);
                msg.put("targetAddress", targetAddress);
                msg.put("targetPoiType", targetCategory);
                msg.put("targetPosMode", posMode);
            }

            // The map choice below reads MapManager's start and target categories after this call.
            mgr.applyRouteParams(msg);

            NavigationManager.getInstance().clearRoute();

            // 判断应该使用哪个地图显示路径
            MapType mapType = MapType.DXMapTypeOutdoor;
            // Both ends must be indoor to use the indoor map; for example, an indoor start with an
            // outdoor target shows the outdoor map.
            if (mgr.startCategory.equals("indoor")
                    && mgr.targetCategory.equals("indoor")) {
                mapType = MapType.DXMapTypeIndoor;
            }

            // 停止跟随模式
            controller.setTrackingMode(TrackingMode.DXUserTrackingModeNone);

            // A map type change reopens the page deferred with this message; otherwise the message
            // runs in the page already open.
            if (controller.mapType != mapType) {
                controller.setMapType(mapType);
                mgr.openPageDeferred(controller.getPageName(), msg);
            } else {
                controller.runInPage(msg);
            }
        }
    }
}
