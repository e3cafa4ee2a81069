/*
 * Listens for the route that PoiListPage.handleRequest starts. When a drive, bus, walk, indoor,
 * taxi or subway route is shown, it loads that route's nodes into the page through loadPois.
 * Errors are ignored, so the page then has no nodes.
 */
package com.evvavio.controller;

import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;

class OverlayListener implements RouteDisplayListener {
	final PoiListPage owner;

	OverlayListener(PoiListPage owner) {
		this.owner = owner;
	}

	@Override
	public void showDriveRoute(OverlayItem route, int mode) {
		owner.loadPois();
	}

	@Override
	public void showError(String message) {
	}

	@Override
	public void showBusRoute(OverlayItem route, int mode) {
		owner.loadPois();
	}

	@Override
	public void showWalkRoute(OverlayItem route, int mode) {
		owner.loadPois();
	}

	@Override
	public void showIndoorRoute(OverlayItem route, int mode) {
		owner.loadPois();
	}

	@Override
	public void showTaxiRoute(OverlayItem route, int mode) {
		owner.loadPois();
	}

	@Override
	public void showSubwayRoute(OverlayItem route, int mode) {
		owner.loadPois();
	}
}
