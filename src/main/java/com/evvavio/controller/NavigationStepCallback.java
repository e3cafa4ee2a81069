/*
 * Runs after the page of a finished step has closed. It moves the owner's step index forward,
 * executes the step at the new index, and ends the page transition that advanceStep began.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;

class NavigationStepCallback extends ResultCallback
{
	final NavigationAction owner;
	private final MapManager mapManager;
	
	NavigationStepCallback(NavigationAction owner, MapManager mapManager){
		this.owner = owner;
		this.mapManager = mapManager;
	}
	
	@Override
	public void run(BridgeMessage result){
		owner.stepIndex ++;
		owner.currentStep = owner.steps.get(owner.stepIndex);
		owner.currentStep.execute();
		mapManager.endPageTransition();
	}
}
