package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Walking simulation step that opens the walking simulation page.
 */
public class WalkSimulateAction extends RouteNode
{
	public WalkSimulateAction(){
		tripMode = TripMode.TripModeTypeWalk;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startSimulate";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapWalkSimulate", req);
	}
}
