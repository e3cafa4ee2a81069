/*
 * Runs a navigation as route steps executed one after another. A request first builds steps from
 * the selected route. Failing that, indoor-to-indoor trips start route planning whose listener
 * loads the steps later, and other trips open the outdoor page. Each onNavigationFinished command
 * closes the page so that NavigationStepCallback can execute the next step.
 */
package com.evvavio.controller;

import java.util.ArrayList;
import java.util.List;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.DirectionMode;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.route.RouteNode;
import com.evvavio.route.TypedNodeFactory;

public class NavigationAction extends BasePage
{
	protected List<RouteNode> steps = new ArrayList<RouteNode>();
	protected RouteNode currentStep = null;
	/**
	 * -1 means no step is running; loadSteps sets it to 0, and the finishing branch of advanceStep
	 * resets it.
	 */
	protected int stepIndex = -1;
	
	@Override
	public void handleRequest(BridgeMessage request){
		// loadSteps returns true whenever a selected route exists, even one that yields no steps,
		// and then nothing else happens here.
		if(loadSteps())
			return;
		MapManager mapManager = MapManager.getInstance();
		
		if (mapManager.directionMode == DirectionMode.DirectionModeIndoorToIndoor) {

			TripMode tripType = MapManager.getInstance().tripMode;
			NavigationManager.getInstance().startRoute(tripType, null, null, new NavigationRouteListener(this));
		} else {
			setMapType(MapType.DXMapTypeOutdoor);
			mapManager.openPage(getPageName(), request);
		}
	}
	
	@Override
	public void handleCommand(BridgeMessage command){
		String cmd = command.method;

		if (cmd.equals("onNavigationFinished")) {
			advanceStep(command);
		}else{
			super.handleCommand(command);
		}
	}
	
	public void advanceStep(BridgeMessage request){
		// Example: with 3 steps and stepIndex 1, index 2 exists, so the page closes and the
		// callback runs step 2. At stepIndex 2 the state resets instead.
		if(stepIndex + 1 < steps.size()){
			MapManager mapManager = MapManager.getInstance();
			mapManager.beginPageTransition();
			mapManager.closePageAnimated(false, true, new NavigationStepCallback(this, mapManager));
		}else{
			currentStep = null;
			stepIndex = -1;
		}
	}
	
	protected boolean loadSteps(){
		boolean ret = false;
		NavigationManager navMgr = NavigationManager.getInstance();
		OverlayLayer overlayLayer = navMgr.getSelectedRoute();
		if(overlayLayer != null){
			showLowVolumeWarning();
			
			steps = TypedNodeFactory.getInstance().createNodes(overlayLayer, this);
			if(steps.size() > 0){
				currentStep = steps.get(0);
				stepIndex = 0;
				currentStep.execute();
			}
			
			ret = true;
		}
		return ret;
	}
}
