package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Subway navigation step that opens the subway navigation page with the whole transit stretch.
 */
public class SubwayNavigationAction extends RouteNode
{
	public SubwayNavigationAction(){
		tripMode = TripMode.TripModeTypeSubway;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startNavigation";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapSubwayNavi", req);
	}
}
