/*
 * Base route step. A subclass sets the trip mode and overrides execute to open a page, while the
 * factories fill in the route, its position state and a listener. Subclasses call buildRequest to
 * describe both end points in one request.
 */
package com.evvavio.route;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.overlay.Route;
import com.evvavio.overlay.RoutePoint;

public class RouteNode
{
	public TripMode tripMode;
	public boolean simulated = false;
	/**
	 * This default stays until a factory copies the route's position flag over it.
	 */
	public int routeState = 3;
	public Route routeItem = null;
	public MapManager dxMap = MapManager.getInstance();
	private RouteSource listener = null;
	
	/**
	 * The base step does nothing when executed.
	 */
	public void execute(){
		
	}
	
	public void setListener(RouteSource listener){
		this.listener = listener;
	}
	
	// Builds the request and its "funcName" from whether each end point has an id or only a position
	protected BridgeMessage buildRequest(String flag){
		String start;
		String target;
		MapManager dxMap = MapManager.getInstance();
		BridgeMessage req = new BridgeMessage();
		req.put("routeState", routeState);
		
		RoutePoint sp = routeItem.startPoint;
		RoutePoint ep = routeItem.endPoint;
		
		if(sp.id == null || sp.id.length() == 0){
			start = flag + "Pos";
			req.put("startLon", sp.point.getLongitude());
			req.put("startLat", sp.point.getLatitude());
			req.put("startFloorId", sp.floorId);
		}else{
			start = flag + "Id";
			req.put("startId", sp.id);
		}
		
		// Example: with flag showRoute, a start without an id and an end with one, start becomes
		// showRoutePosWith and funcName becomes showRoutePosWithId.
		start = start + "With";
		
		if(ep.id == null || ep.id.length() == 0){
			target = start + "Pos";
			req.put("targetLon", ep.point.getLongitude());
			req.put("targetLat", ep.point.getLatitude());
			req.put("targetFloorId", ep.floorId);
		}else{
			target = start + "Id";
			req.put("targetId", ep.id);
		}
		
		req.put("funcName", target);
		// Names, position modes and the address come from the map manager, not the route, and each
		// is added only when it is non-null.
		if(dxMap.startPosMode != null)
			req.put("startPosMode", dxMap.startPosMode);
		if(dxMap.startName != null)
			req.put("startName", dxMap.startName);
		if(dxMap.targetPosMode != null)
			req.put("targetPosMode", dxMap.targetPosMode);
		if(dxMap.targetName != null)
			req.put("targetName", dxMap.targetName);
		if(dxMap.targetAddress != null)
			req.put("targetAddress", dxMap.targetAddress);
		return req;
	}
}
