/*
 * Result callback that shows points of interest through the owning main map controller, but only
 * for a result whose retVal is OK.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;

class ReloadCallback extends ResultCallback
{
	final MainMapController owner;
	
	ReloadCallback(MainMapController owner){
		this.owner = owner;
	}
	
	@Override
	public void run(BridgeMessage result){
		String ret = (String)result.get("retVal");
		
		if(ret.equals("OK")){
			owner.showPois(result);
		}
	}
}
