package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Indoor navigation step that opens MapPage to guide the indoor stretch by the indoor position.
 */
public class IndoorRouteAction extends RouteNode
{
	public IndoorRouteAction(){
		tripMode = TripMode.TripModeTypeIndoor;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("showRoute");
		req.method = "startNavigation";
		req.put("simulate", "false");
		dxMap.openPage("MapPage", req);
	}
}
