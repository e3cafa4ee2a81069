/*
 * Controller for the main search screen; every request opens "MainPoiPage". The text and voice
 * search commands push their search states and register result callbacks. On OK, those callbacks
 * queue a selectPoiCallback message carrying the area type and keyword to the current state.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.evvavio.api.DXMapApi;

public class SearchPage extends BasePage {
	@Override
	public void handleRequest(BridgeMessage message) {
		MapManager mapManager = MapManager.getInstance();
		mapManager.openPage("MainPoiPage", message);
	}

	@Override
	public void handleCommand(BridgeMessage message) {
		if (message.method.equals("openSearchPage")) {
			openSearchPage(message);
		} else if (message.method.equals("openVoiceSearch")) {
			openVoiceSearch(message);
		} else {
			super.handleCommand(message);
		}
	}

	protected void openSearchPage(BridgeMessage message) {
		DXMapApi api = DXMapApi.getInstance();
		SearchAction searchAction = (SearchAction) api.pushMapState("MapStateSearchPage",
				message);
		searchAction.registerCallback("searchPageCallback", new SearchResultCallback(this));
	}

	protected void openVoiceSearch(BridgeMessage message) {
		DXMapApi api = DXMapApi.getInstance();
		VoiceSearchAction voiceSearchAction = (VoiceSearchAction) api.pushMapState(
				"MapStateVoiceSearch", message);
		voiceSearchAction.registerCallback("voiceSearchCallback", new VoiceResultCallback(this));
	}
}
