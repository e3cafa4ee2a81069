/*
 * Copies the building-list URL, provider and version from the configuration singleton into the
 * incoming request, then has the map manager open the building list page with that request.
 */
package com.evvavio.controller;

import com.velsanix.foundation.utils.ConfigManager;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;

public class BuildingListAction extends BasePage
{
	@Override
	public void handleRequest(BridgeMessage request){
		request.put("bdlistUrl", ConfigManager.getInstance().getBuildingListUrl());
		request.put("provider", ConfigManager.getInstance().getProvider());
		request.put("version", ConfigManager.getInstance().getVersion());
		
		MapManager mapManager = MapManager.getInstance();
		mapManager.openPage("BuildingListPage", request);
	}
}
