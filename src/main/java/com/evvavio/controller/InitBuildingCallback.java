/*
 * Result callback that acts only when the result reports OK. It switches to the building whose id
 * the result carries: it marks a building change, shows the map loading image, then reinitializes
 * the lifecycle singleton with that id.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.api.EvvaVio;

class InitBuildingCallback extends ResultCallback
{
	final MainMapController owner;
	
	InitBuildingCallback(MainMapController owner){
		this.owner = owner;
	}
	
	@Override
	public void run(BridgeMessage result){
		String ret = (String)result.get("retVal");
		
		if(ret.equals("OK")){
			String bdid = (String)result.get("bdid");
			EvvaVio lifeCycle = EvvaVio.getInstance();
			
			lifeCycle.isChangeBuilding = true;
			lifeCycle.showMapLoadingImg();
			lifeCycle.Initialize(bdid);
		}
	}
}
