/*
 * Forwards a successful point selection to whichever map state is current when the callback runs.
 * It repackages the chosen point as a changeStartEndPointCallback message.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.api.DXMapApi;

class SelectPointCallback extends ResultCallback
{
	final ChangeStartEndAction owner;
	
	SelectPointCallback(ChangeStartEndAction owner){
		this.owner = owner;
	}
	
	@Override
	public void run(BridgeMessage result){
		String ret = (String)result.get("retVal");
		// Any result other than OK is dropped, so the current state hears nothing.
		if(ret.equals("OK")){
			// Every field after retVal is copied unchanged from the selection result, including
			// absent ones.
			BridgeMessage request = BridgeMessage.createCallback("changeStartEndPointCallback");
			request.put("retVal", ret);
			request.put("arealType", result.get("arealType"));
			request.put("lon", result.get("lon"));
			request.put("lat", result.get("lat"));
			request.put("floorId", result.get("floorId"));
			request.put("name", result.get("name"));
			request.put("address", result.get("address"));
			request.put("pointType", result.get("pointType"));
			DXMapApi.getInstance().getCurrentState().postToHandler(request);
		}
	}
}
