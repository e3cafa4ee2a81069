package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Walking navigation step that opens the walking navigation page.
 */
public class WalkNavigationAction extends RouteNode
{
	public WalkNavigationAction(){
		tripMode = TripMode.TripModeTypeWalk;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startNavigation";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapWalkNavi", req);
	}
}
