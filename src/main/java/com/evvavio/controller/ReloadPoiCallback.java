/*
 * Runs after the page close started by PoiListPage.selectPoi. It executes the node that selectPoi
 * already made current and then tells the map manager the page change is finished.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;

class ReloadPoiCallback extends ResultCallback {

	final PoiListPage owner;
	private final MapManager mapState;

	ReloadPoiCallback(PoiListPage owner, MapManager mapState) {
		this.owner = owner;
		this.mapState = mapState;
	}

	@Override
	public void run(BridgeMessage message) {
		owner.currentPoi.execute();
		mapState.finishPageChange();
	}
}
