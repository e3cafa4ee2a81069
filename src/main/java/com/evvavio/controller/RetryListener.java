package com.evvavio.controller;

import com.evvavio.navigation.NavigationManager;
import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;
import com.evvavio.route.TripNodeFactory;

/**
 * After the route is recomputed, loads the nodes of the new route and retries selection with the
 * code from onShow. If it still finds no match, the false result is dropped and nothing more
 * happens. Errors are ignored.
 */
class RetryListener implements RouteDisplayListener {
	final PoiListPage owner;

	RetryListener(PoiListPage owner) {
		this.owner = owner;
	}

	@Override
	public void showDriveRoute(OverlayItem route, int mode) {
		owner.pois = TripNodeFactory.getInstance().createNodes(NavigationManager.getInstance().getSelectedRoute(), owner);
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showError(String message) {
	}

	@Override
	public void showBusRoute(OverlayItem route, int mode) {
		owner.pois = TripNodeFactory.getInstance().createNodes(NavigationManager.getInstance().getSelectedRoute(), owner);
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showWalkRoute(OverlayItem route, int mode) {
		owner.pois = TripNodeFactory.getInstance().createNodes(NavigationManager.getInstance().getSelectedRoute(), owner);
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showIndoorRoute(OverlayItem route, int mode) {
		owner.pois = TripNodeFactory.getInstance().createNodes(NavigationManager.getInstance().getSelectedRoute(), owner);
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showTaxiRoute(OverlayItem route, int mode) {
		owner.pois = TripNodeFactory.getInstance().createNodes(NavigationManager.getInstance().getSelectedRoute(), owner);
		owner.selectPoi(owner.tripModeCode);
	}

	@Override
	public void showSubwayRoute(OverlayItem route, int mode) {
		owner.pois = TripNodeFactory.getInstance().createNodes(NavigationManager.getInstance().getSelectedRoute(), owner);
		owner.selectPoi(owner.tripModeCode);
	}
}
