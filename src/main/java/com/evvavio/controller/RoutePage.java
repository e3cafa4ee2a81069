/*
 * Controller for the route screen. For indoor-to-indoor directions it stays on the indoor page and
 * computes the route, loading its nodes once the indoor route is shown. Otherwise it opens the
 * outdoor route page. Commands apply the route parameters and then push the navigation or
 * simulated navigation state, or push a start/end point state whose result returns through a
 * registered callback. Like PoiListPage, it tracks the node list, the current node and that node's
 * index.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.DirectionMode;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.api.DXMapApi;
import com.evvavio.route.RouteNode;
import com.evvavio.route.RouteNodeFactory;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.overlay.OverlayLayer;

import java.util.ArrayList;
import java.util.List;

public class RoutePage extends BasePage {
	
	protected List<RouteNode> pois = new ArrayList<RouteNode>();
	protected RouteNode currentPoi = null;
	/**
	 * Stays -1 until loadRoutePois finds at least one node.
	 */
	protected int currentIndex = -1;
	
	@Override
	public void setup() {
		pageNames.set(MapType.DXMapTypeIndoor.getValue(), "2DRoute");
		pageNames.set(MapType.DXMapTypeOutdoor.getValue(), "amapRoute");
		this.mapType = MapType.DXMapTypeIndoor;
	}
	
	@Override
	public void handleRequest(BridgeMessage message) {
		MapManager mapManager = MapManager.getInstance();
		if (mapManager.directionMode == DirectionMode.DirectionModeIndoorToIndoor) {
			// Indoor is set before routing so getPageName gives "2DRoute".
			setMapType(MapType.DXMapTypeIndoor);
			TripMode tripMode = MapManager.getInstance().tripMode;
			// The listener reacts only to an indoor route, by calling loadRoutePois.
			NavigationManager.getInstance().startRoute(tripMode, null, null, new RouteOverlayListener(this));
		} else {
			setMapType(MapType.DXMapTypeOutdoor);
			mapManager.openPage(this.getPageName(), message);	
		}
	}
	
	@Override
	public void handleCommand(BridgeMessage message) {
		if (message.method.equals("startNavigation")) {
			startNavigation(message);
		} else if (message.method.equals("startSimulate")) {
			startSimulate(message);
		} else if (message.method.equals("changeStartEndPoint")) {
			changeStartEndPoint(message);
		} else {
			super.handleCommand(message);
		}
	}
	
	protected void startNavigation(BridgeMessage message) {
		MapManager mapManager = MapManager.getInstance();
		mapManager.applyRouteParams(message);
		DXMapApi api = DXMapApi.getInstance();
		api.pushMapState("MapStateNavi");
	}
	
	protected void startSimulate(BridgeMessage message) {
		MapManager mapManager = MapManager.getInstance();
		mapManager.applyRouteParams(message);
		DXMapApi api = DXMapApi.getInstance();
		api.pushMapState("MapStateSimulateNavi");
	}
	
	protected void changeStartEndPoint(BridgeMessage message) {
		DXMapApi api = DXMapApi.getInstance();
		ChangeStartEndAction changeStartEndAction = (ChangeStartEndAction)api.pushMapState("MapStateChangeStartEndPoint", message);
		changeStartEndAction.registerCallback("changeStartEndPointCallback", new SetStartEndCallback(this));
	}
	
	/**
	 * Returns true whenever a route is selected, even one with no nodes. The first node is made
	 * current and executed only when at least one node exists.
	 */
	protected boolean loadRoutePois() {
		OverlayLayer route = NavigationManager.getInstance().getSelectedRoute();
		if (route != null) {
			pois = RouteNodeFactory.getInstance().createNodes(route, this);
			if (pois.size() > 0) {
				currentPoi = pois.get(0);
				currentIndex = 0;
				currentPoi.execute();
			}
			return true;
		}
		return false;
	}
}
