/*
 * Controller for the POI detail screen, which switches between an indoor map page and an outdoor
 * page according to the message's arealType. A request opens the page for that type. runInPage
 * opens the other page, deferred, when the type changes, and otherwise dispatches to the page
 * already open. Commands push the route state or a search state whose result comes back through a
 * registered callback, or show another detail in place.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.evvavio.api.DXMapApi;

public class PoiDetailPage extends BasePage {
	
	@Override
	public void setup() {
		// Both map types' names go into the shared list; the indoor entry is the general map page.
		pageNames.set(MapType.DXMapTypeIndoor.getValue(), "MapPage");
		pageNames.set(MapType.DXMapTypeOutdoor.getValue(), "amapPoiDetail");
		this.mapType = MapType.DXMapTypeIndoor;
	}
	
	@Override
	public void handleRequest(BridgeMessage message) {
		if (message != null) {
			// Only the exact string "indoor" means indoor; any other value picks the outdoor page.
			MapType newMapType = ((String)message.get("arealType")).equals("indoor") ? MapType.DXMapTypeIndoor : MapType.DXMapTypeOutdoor;
			this.setMapType(newMapType);
			MapManager.getInstance().openPage(this.getPageName(), message);
		}
	}
	
	@Override
	public void handleCommand(BridgeMessage message) {
		if (message.method.equals("takeToThere")) {
			takeToThere(message);
		} else if (message.method.equals("openSearchPage")) {
			openSearchPage(message);
		} else if (message.method.equals("showPoiDetail")) {
			showPoiDetail(message);
		} else {
			super.handleCommand(message);
		}
	}
	

	
	protected void takeToThere(BridgeMessage message) {
		// Route parameters are applied before the route state is pushed, so that state can read
		// them.
		MapManager.getInstance().applyRouteParams(message);
		DXMapApi api = DXMapApi.getInstance();
		api.pushMapState("MapStateRoute", message);
	}
	
	@Override
	public void runInPage(BridgeMessage message) {
		MapType newMapType =((String)message.get("arealType")).equals("indoor") ? MapType.DXMapTypeIndoor : MapType.DXMapTypeOutdoor;
		// For example, with the indoor page open and arealType "outdoor", the map type becomes
		// outdoor and "amapPoiDetail" is opened, deferred, with the message.
		if (newMapType != mapType) {
			setMapType(newMapType);
			MapManager.getInstance().openPageDeferred(this.getPageName(), message);
		} else {
			super.runInPage(message);
		}
	}
	
	protected void showPoisFromSearch(BridgeMessage message) {
		BridgeMessage showPoisMessage = BridgeMessage.create("showPois");
		showPoisMessage.put("arealType", message.get("arealType"));
		showPoisMessage.put("keyword", message.get("keyword"));
		this.runInPage(showPoisMessage);
	}
	
	protected void openSearchPage(BridgeMessage message) {
		DXMapApi api = DXMapApi.getInstance();
		SearchAction searchAction = (SearchAction)api.pushMapState("MapStateSearchPage", message);
		searchAction.registerCallback("searchPageCallback", new PoiDetailSearchPageCallback(this));
	}
	
	protected void showPoiDetail(BridgeMessage message) {
		this.runInPage(message);
	}
}
