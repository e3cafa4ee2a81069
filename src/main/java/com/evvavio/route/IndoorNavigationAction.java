/*
 * Indoor route step that opens the map page with a startNavigation request whose funcName begins
 * with showRoute, for example showRoutePosWithId. The request has simulate set to "true".
 */
package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

public class IndoorNavigationAction extends RouteNode
{
	public IndoorNavigationAction(){
		tripMode = TripMode.TripModeTypeIndoor;
	}
	
	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("showRoute");			
		req.method = "startNavigation";
		req.put("simulate", "true");
		dxMap.openPage("MapPage", req);
	}
}
