/*
 * Loads the route nodes into RoutePage when an indoor route is shown; other route events are left
 * to EmptyOverlayListener.
 */
package com.evvavio.controller;

import com.evvavio.overlay.OverlayItem;

class RouteOverlayListener extends EmptyOverlayListener {
	final RoutePage owner;

	RouteOverlayListener(RoutePage owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	public void showIndoorRoute(OverlayItem route, int mode) {
		owner.loadRoutePois();
	}
}
