/*
 * Route step for A-to-B simulation. A non-null view type other than "outdoor" opens the map page
 * with the points as a string, the end floor and the position flag. Outdoor or missing view types
 * open the A-to-B route simulation page with the raw point list instead. Both requests carry the
 * same fixed duration value.
 */
package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.overlay.RoutePoint;

public class ABSimulateAction extends RouteNode
{
	public ABSimulateAction(){
		tripMode = TripMode.TripModeTypeAB;
	}
	
	@Override
	public void execute(){
		// Without a route the step does nothing.
		if(routeItem == null)
			return;
		String viewType = routeItem.viewType;
		String floorId;
		// This is the negation of the outdoor check, so a null view type takes the else branch,
		// just as "outdoor" does.
		if(viewType != null && !"outdoor".equals(viewType)){
			RoutePoint sp = routeItem.startPoint;
			RoutePoint ep = routeItem.endPoint;
			
			String startName;
			String targetName;
			startName = sp.name;
			targetName = ep.name;
	
			floorId = ep.floorId;
			Double sLon = Double.valueOf(sp.point.getLongitude());
			Double sLat = Double.valueOf(sp.point.getLatitude());
			Double tLon = Double.valueOf(ep.point.getLongitude());
			Double tLat = Double.valueOf(ep.point.getLatitude());
			
			BridgeMessage req = BridgeMessage.create("startABSimulate");
			req.put("startName", sp.name);
			req.put("startLon", sLon);
			req.put("startLat", sLat);
			req.put("targetName", ep.name);
			req.put("targetLon", tLon);
			req.put("targetLat", tLat);
			req.put("lines", routeItem.getPointsString());
			req.put("buttonText", routeItem.buttonText);
			req.put("floorId", floorId);
			// The duration is sent as a string, exactly as in the outdoor branch.
			req.put("durationTime", "10000");
			req.put("routeState", String.valueOf(routeItem.positionFlag));
			dxMap.openPage("MapPage", req);
		}else{
		BridgeMessage req;
		RoutePoint sp = routeItem.startPoint;
		RoutePoint ep = routeItem.endPoint;
		req = BridgeMessage.create("startABSimulate");
		req.put("startName", sp.name);
		req.put("lines", routeItem.points);
		Double sLon = Double.valueOf(sp.point.getLongitude());
		Double sLat = Double.valueOf(sp.point.getLatitude());
		Double tLon = Double.valueOf(ep.point.getLongitude());
		Double tLat = Double.valueOf(ep.point.getLatitude());
		req.put("startLon", sLon);
		req.put("startLat", sLat);
		req.put("targetName", ep.name);
		req.put("targetLon", tLon);
		req.put("targetLat", tLat);
		req.put("buttonText", routeItem.buttonText);
		req.put("durationTime", "10000");
		dxMap.openPage("ABRouteSimulate", req);
		}
	}
}
