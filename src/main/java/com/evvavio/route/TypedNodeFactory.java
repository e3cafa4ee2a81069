/*
 * Singleton factory used by NavigationAction that turns each route of the selected layer into a
 * step chosen by route type. Most types get their simulation step; type 3 gets the indoor
 * navigation step. Unlike the trip factory, it leaves the page's trip mode and each step's
 * simulated flag untouched.
 */
package com.evvavio.route;

import java.util.ArrayList;
import java.util.List;

import com.evvavio.controller.BasePage;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.Route;

public class TypedNodeFactory extends NodeFactory
{
	private static TypedNodeFactory instance = null;
	public static TypedNodeFactory getInstance(){
		if(instance == null){
			instance = new TypedNodeFactory();
		}
		return instance;
	}
	
	@Override
	public List<RouteNode> createNodes(OverlayLayer overlayLayer, BasePage basePage){
		RouteNode node;
		List<RouteNode> result = new ArrayList<RouteNode>();
		List<Route> routes = overlayLayer.getRoutes();
		for(int i=0;i<routes.size();i++){
			Route route = routes.get(i);
			node = null;
			// Types 0 to 6 each map to one step class and any other type is skipped. The list can
			// therefore be shorter than the routes, or empty, in which case NavigationAction
			// executes no step.
			if(route.routeType == 0)
				node = new CarSimulateAction();
			else if(route.routeType == 1)
				node = new BusSimulateAction();
			else if(route.routeType == 2){
				node = new WalkSimulateAction();
			}else if(route.routeType == 3)
				node = new IndoorNavigationAction();
			else if(route.routeType == 4){
				node = new TaxiSimulateAction();
			}else if(route.routeType == 5){
				node = new SubwaySimulateAction();
			}
			else if(route.routeType == 6){
				node = new ABSimulateAction();
			}else
				continue;
			node.routeItem = route;
			node.routeState = route.positionFlag;
			node.setListener(basePage.getDataSource());
			result.add(node);
		}
		return result;
	}
}
