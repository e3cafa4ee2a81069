/*
 * Bus route step that opens the bus navigation page. Its request is built from the end points with
 * an empty prefix, renamed startNavigation, and carries the whole route object.
 */
package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

public class BusNavigationAction  extends RouteNode
{
	public BusNavigationAction(){
		tripMode = TripMode.TripModeTypeBus;
	}
	
	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startNavigation";
		req.put("routeStep", routeItem);
		
		dxMap.openPage("amapBusNavi", req);
	}
}
