/*
 * Route step for A-to-B navigation that opens one of two pages depending on the route's view type.
 * Routes that are outdoor or have no view type open the A-to-B route navigation page with names,
 * coordinates, the raw point list and button text. Any other view type opens the map page with the
 * points as a string, plus the end floor and the route's position flag.
 */
package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.overlay.RoutePoint;

public class ABNavigationAction extends RouteNode
{
	public ABNavigationAction(){
		tripMode = TripMode.TripModeTypeAB;
	}
	
	@Override
	public void execute(){
		// A step without a route does nothing.
		if(routeItem == null)
			return;
		String viewType = routeItem.viewType;
		String floorId;
		if(viewType == null || "outdoor".equals(viewType)){
			RoutePoint sp = routeItem.startPoint;
			RoutePoint ep = routeItem.endPoint;
			
			BridgeMessage req = BridgeMessage.create("startABNavigation");
			req.put("startName", sp.name);
			req.put("startLon", Double.valueOf(sp.point.getLongitude()));
			req.put("startLat", Double.valueOf(sp.point.getLatitude()));
			req.put("targetName", ep.name);
			req.put("targetLon", Double.valueOf(ep.point.getLongitude()));
			req.put("targetLat", Double.valueOf(ep.point.getLatitude()));
			req.put("lines", routeItem.points);
			req.put("buttonText", routeItem.buttonText);
			dxMap.openPage("ABRouteNavi", req);
		}else{
	 		// Only the end point's floor is sent; the start floor is not.
	 		floorId = routeItem.endPoint.floorId;
	 		String startName,targetName;
		BridgeMessage req;
		RoutePoint sp = routeItem.startPoint;
		RoutePoint ep = routeItem.endPoint;
			
			startName = sp.name;
			targetName = ep.name;
		req = BridgeMessage.create("startABNavigation");
		Double sLon = Double.valueOf(sp.point.getLongitude());
		Double sLat = Double.valueOf(sp.point.getLatitude());
		Double tLon = Double.valueOf(ep.point.getLongitude());
		Double tLat = Double.valueOf(ep.point.getLatitude());

		req.put("startName", sp.name);
		req.put("startLon", sLon);
		req.put("startLat", sLat);
		req.put("targetName", ep.name);
		req.put("targetLon", tLon);
		req.put("targetLat", tLat);
		req.put("lines", routeItem.getPointsString());
		req.put("buttonText", routeItem.buttonText);
		req.put("floorId", floorId);
		// The route's own position flag is sent, converted to a string, so 2 becomes "2". The
		// node's routeState field is not used here.
		req.put("routeState", String.valueOf(routeItem.positionFlag));
		
		dxMap.openPage("MapPage", req);
		}
	}
}
