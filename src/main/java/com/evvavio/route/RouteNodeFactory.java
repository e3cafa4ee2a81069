package com.evvavio.route;

import java.util.ArrayList;
import java.util.List;

import com.evvavio.controller.BasePage;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.Route;

/**
 * Lazily created singleton that turns a layer's routes into route nodes, in route order.
 */
public class RouteNodeFactory extends NodeFactory
{
	private static RouteNodeFactory instance = null;
	public static RouteNodeFactory getInstance(){
		if(instance == null){
			instance = new RouteNodeFactory();
		}
		return instance;
	}
	
	@Override
	public List<RouteNode> createNodes(OverlayLayer overlayLayer, BasePage basePage){
		RouteNode node;
		List<RouteNode> result = new ArrayList<RouteNode>();
		for(int i=0;i<overlayLayer.getRoutes().size();i++){
			Route route = overlayLayer.getRoutes().get(i);
			node = new RouteNode();
			// Type 3 gets an IndoorStepAction and types 0, 1, 2, 4 and 5 a plain RouteNode; types
			// outside 0 to 5 are skipped, so the result can be shorter than the route list.
			if(route.routeType != 0 && route.routeType != 1 && route.routeType != 2){
				if(route.routeType == 3){
					node = new IndoorStepAction();
				}else if(route.routeType != 4 && route.routeType != 5)
					continue;
			}
			node.routeItem = route;
			node.routeState = route.positionFlag;
			node.setListener(basePage.getDataSource());
			result.add(node);
		}
		return result;
	}
}
