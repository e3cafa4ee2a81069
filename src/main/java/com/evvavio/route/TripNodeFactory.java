/*
 * Singleton factory that turns each route of a layer into a navigation step chosen by route type.
 * Into each step it copies the route's auto-start flag, the route itself and its position flag,
 * and it attaches the page's data source as the listener.
 */
package com.evvavio.route;

import java.util.ArrayList;
import java.util.List;

import com.velsanix.map.interfaces.TripMode;
import com.evvavio.controller.BasePage;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.Route;

public class TripNodeFactory extends NodeFactory
{
	private static TripNodeFactory instance = null;
	/**
	 * Created on the first call and reused after that.
	 */
	public static TripNodeFactory getInstance(){
		if(instance == null){
			instance = new TripNodeFactory();
		}
		return instance;
	}
	
	@Override
	public List<RouteNode> createNodes(OverlayLayer overlayLayer, BasePage basePage){
		RouteNode node;
		List<RouteNode> result = new ArrayList<RouteNode>();
		for(int i=0;i<overlayLayer.getRoutes().size();i++){
			Route route = overlayLayer.getRoutes().get(i);
			node = null;
			if(route.routeType == 0){
				node = new CarNavigationAction();
				// Types 0, 1, 2, 4 and 5 also set the page's trip mode to the TripMode constant
				// whose ordinal is the route type, so type 4 picks the fifth constant. With
				// several such routes, the last one decides.
				basePage.tripMode = TripMode.values()[route.routeType];
			}else if(route.routeType == 1){
				node = new BusNavigationAction();
				basePage.tripMode = TripMode.values()[route.routeType];
			}else if(route.routeType == 2){
				node = new WalkNavigationAction();
				basePage.tripMode = TripMode.values()[route.routeType];
			}else if(route.routeType == 3)
				node = new IndoorRouteAction();
			else if(route.routeType == 4){
				node = new TaxiNavigationAction();
				basePage.tripMode = TripMode.values()[route.routeType];
			}else if(route.routeType == 5){
				node = new SubwayNavigationAction();
				basePage.tripMode = TripMode.values()[route.routeType];
			}else if(route.routeType == 6){
				node = new ABNavigationAction();
			}else
				continue;
			// Only types 0 to 6 reach this point, so the list can be shorter than the routes.
			node.simulated = route.autoStart;
			node.routeItem = route;
			node.routeState = route.positionFlag;
			node.setListener(basePage.getDataSource());
			result.add(node);
		}
		return result;
	}
}
