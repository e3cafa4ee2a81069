package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;

/**
 * Taxi simulation step that opens the taxi simulation page.
 */
public class TaxiSimulateAction extends RouteNode
{
	public TaxiSimulateAction(){
		tripMode = TripMode.TripModeTypeTaxi;
	}

	@Override
	public void execute(){
		if(routeItem == null)
			return;
		BridgeMessage req = buildRequest("");
		req.method = "startSimulate";
		req.put("routeStep", routeItem);
		dxMap.openPage("amapTaxiSimulate", req);
	}
}
