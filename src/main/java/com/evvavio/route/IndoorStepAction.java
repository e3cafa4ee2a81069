package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Indoor stretch of a planned route, shown on the indoor route page.
 */
public class IndoorStepAction extends RouteNode
{
	public IndoorStepAction(){
		tripMode = TripMode.TripModeTypeIndoor;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("showRoute");
		req.method = "showRoute";
		req.put("lines", routeItem.getPointsString());
		dxMap.openPage("2DRoute", req);
	}
}
