package com.evvavio.controller;

import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;

/**
 * After the route is recomputed, retries selection with the code from onShow. If it still finds no
 * match, the false result is dropped and nothing more happens. Errors are ignored.
 */
class RetryListener implements RouteDisplayListener {
	final PoiListPage owner;

	RetryListener(PoiListPage owner) {
		this.owner = owner;
	}

	@Override
	public void showDriveRoute(OverlayItem route, int mode) {
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showError(String message) {
	}

	@Override
	public void showBusRoute(OverlayItem route, int mode) {
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showWalkRoute(OverlayItem route, int mode) {
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showIndoorRoute(OverlayItem route, int mode) {
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showTaxiRoute(OverlayItem route, int mode) {
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showSubwayRoute(OverlayItem route, int mode) {
		owner.selectPoi(owner.tripModeCode);
	}
}
