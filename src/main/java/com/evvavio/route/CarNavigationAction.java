package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Driving navigation step that opens the driving navigation page.
 */
public class CarNavigationAction extends RouteNode
{
	public CarNavigationAction(){
		tripMode = TripMode.TripModeTypeDrive;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startNavigation";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapDriveNavi", req);
	}
}
