package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Subway simulation step that opens the subway simulation page with the whole transit stretch.
 */
public class SubwaySimulateAction extends RouteNode
{
	public SubwaySimulateAction(){
		tripMode = TripMode.TripModeTypeSubway;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startSimulate";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapSubwaySimulate", req);
	}
}
