/*
 * Opens the page for changing a route's start or end point. It also handles that page's command to
 * pick a point by pushing a point-selection map state, whose result comes back through a
 * SelectPointCallback that holds this action.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.evvavio.api.DXMapApi;

public class ChangeStartEndAction extends BasePage
{
	@Override
	public void handleRequest(BridgeMessage request){
		// A null request is ignored and no page opens.
		if(request != null){
			MapManager mapManager = MapManager.getInstance();
			mapManager.openPage("ChangeStartEndPoint", request);
		}
	}
	
	@Override
	public void handleCommand(BridgeMessage command){
		String cmd = command.method;

		if (cmd.equals("openSelectPointPage")) {
			startSelectPoint(command);
		}else{
			// Any other command falls to the base page's handling.
			super.handleCommand(command);
		}
	}
	
	protected void startSelectPoint(BridgeMessage request){
		DXMapApi mapApi = DXMapApi.getInstance();
		SelectPointAction state = (SelectPointAction)mapApi.pushMapState("MapStateSelectPoint", request);
		state.registerCallback("selectPointCallback", new SelectPointCallback(this));
	}
}
