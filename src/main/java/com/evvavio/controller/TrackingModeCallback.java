/*
 * Result callback that reads the user tracking mode from the result and hands it, whatever it
 * holds, to the owning main map controller's applyTrackingMode.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;
import com.velsanix.map.interfaces.TrackingMode;

class TrackingModeCallback extends ResultCallback
{
	final MainMapController owner;
	
	TrackingModeCallback(MainMapController owner){
		this.owner = owner;
	}
	
	@Override
	public void run(BridgeMessage result){
		TrackingMode ret = (TrackingMode)result.get("userTrackingMode");
		owner.applyTrackingMode(ret);
	}
}
