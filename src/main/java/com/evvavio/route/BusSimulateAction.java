/*
 * Bus route step that opens the bus simulation page with a startSimulate request. The request is
 * built from the end points and carries the whole route object.
 */
package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

public class BusSimulateAction extends RouteNode
{
	public BusSimulateAction(){
		tripMode = TripMode.TripModeTypeBus;
	}
	
	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startSimulate";
		req.put("routeStep", routeItem);
		
		dxMap.openPage("amapBusSimulate", req);
	}
}
