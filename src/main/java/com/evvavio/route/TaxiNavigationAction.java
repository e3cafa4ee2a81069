package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Taxi navigation step that opens the taxi navigation page.
 */
public class TaxiNavigationAction extends RouteNode
{
	public TaxiNavigationAction(){
		tripMode = TripMode.TripModeTypeTaxi;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startNavigation";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapTaxiNavi", req);
	}
}
