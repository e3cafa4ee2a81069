/*
 * Runs after the page close started by advanceToNextPoi. It moves the owner to the next route
 * node, executes that node and then tells the map manager the page change is done. A close is
 * started only while a next node exists, so the index stays in range.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;

class NextPoiCallback extends ResultCallback {
	final PoiListPage owner;
	private final MapManager mapState;

	NextPoiCallback(PoiListPage owner, MapManager mapState) {
		this.owner = owner;
		this.mapState = mapState;
	}

	@Override
	public void run(BridgeMessage message) {
		++owner.currentIndex;
		owner.currentPoi = owner.pois.get(owner.currentIndex);
		owner.currentPoi.execute();
		mapState.finishPageChange();
	}
}
