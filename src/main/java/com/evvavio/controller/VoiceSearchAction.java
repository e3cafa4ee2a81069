/*
 * Map state page that opens the voice search page with the request exactly as given.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;

public class VoiceSearchAction extends BasePage
{
	@Override
	public void handleRequest(BridgeMessage request){
		MapManager mapManager = MapManager.getInstance();
		mapManager.openPage("VoiceSearchPage", request);
	}
}
