/*
 * Point-picking page; each request's arealType chooses whether the indoor or the outdoor variant
 * opens.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;

public class SelectPointAction extends BasePage
{
	@Override
	public void setup(){
		// Page names are stored at each map type's value; indoor stays the default type until a
		// request sets one.
		pageNames.set(MapType.DXMapTypeIndoor.getValue(), "SelectPoint");
		pageNames.set(MapType.DXMapTypeOutdoor.getValue(), "AMap_Select_Point");
		mapType = MapType.DXMapTypeIndoor;
	}
	
	@Override
	public void handleRequest(BridgeMessage request){
		if(request != null){
			String arealType = (String)request.get("arealType");
			// Any other value, including "Indoor" with a capital letter, picks the outdoor page.
			setMapType(arealType.equals("indoor") ? MapType.DXMapTypeIndoor : MapType.DXMapTypeOutdoor);
			MapManager mapManager = MapManager.getInstance();
			mapManager.openPage(getPageName(), request);
		}
	}
}
