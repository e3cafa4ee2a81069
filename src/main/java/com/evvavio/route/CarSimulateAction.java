package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Driving simulation step that opens the driving simulation page.
 */
public class CarSimulateAction extends RouteNode
{
	public CarSimulateAction(){
		tripMode = TripMode.TripModeTypeDrive;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startSimulate";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapDriveSimulate", req);
	}
}
