/*
 * Base for factories that turn a route overlay or a location list into route steps; both base
 * methods return null.
 */
package com.evvavio.route;

import java.util.List;

import com.evvavio.controller.BasePage;
import com.evvavio.navigation.LocationInfo;
import com.evvavio.overlay.OverlayLayer;

public class NodeFactory
{
	public List<RouteNode> createNodes(OverlayLayer overlayLayer, BasePage basePage){
		return null;
	}
	
	public List<RouteNode> createNodesFromPoints(List<LocationInfo> points, BasePage basePage){
		return null;
	}
}
