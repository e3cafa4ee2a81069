/*
 * Handles events from the search result list. Selecting a row centers the map on that result,
 * highlights its marker and redraws the list. Clearing a row asks DXMapApi to plan a route from
 * the user's position to that result.
 */
package com.evvavio.views;

import com.amap.api.maps.model.LatLng;
import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.SearchResult;
import com.evvavio.views.component.PointListener;

class SearchResultListener implements PointListener
{
    final PoiSearchFragment fragment;

    SearchResultListener(PoiSearchFragment f)
    {
        fragment = f;
    }

    @Override
    public void onPointSelected(SearchResult result)
    {
        /**
         * 设置地图中心点
         */
        fragment.mapHelper.moveCameraTo(result.location.coordX,
                result.location.coordY, true, null);

        /**
         * 更新marker选中状态
         */
        LatLng point = new LatLng(result.location.coordY, result.location.coordX);
        // The LatLng is built latitude-first, exactly as in createMarkers, so position equality
        // finds the row's marker.
        fragment.selectMarkerByPosition(point);

        /**
         * 手动刷新列表
         */
        fragment.resultListView.postInvalidate();
    }

    @Override
    public void onPointCleared(SearchResult r)
    {
        /**
         * 路径规划
         */
        BridgeMessage msg = new BridgeMessage();
        // endPosMode and targetFloorId are sent as empty strings, and the coordinates go as boxed
        // Doubles, with coordX as longitude and coordY as latitude.
        msg.method = "takeToThere";
        msg.put("startPosMode", "myPosition");
        msg.put("endPosMode", "");
        msg.put("targetFloorId", "");
        msg.put("targetLon", Double.valueOf(r.location.coordX));
        msg.put("targetLat", Double.valueOf(r.location.coordY));
        msg.put("targetName", r.name);
        msg.put("targetAddress", r.address);
        msg.put("targetPoiType", "outdoor");

        DXMapApi.getInstance().runCommand(msg);
    }

}
