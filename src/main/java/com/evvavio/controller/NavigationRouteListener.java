/*
 * Route display listener whose show methods (walk, indoor, drive, bus, taxi and subway) all do the
 * same thing: they have the owning navigation action load its steps from the selected route. None
 * of them reads the item or result arguments.
 */
package com.evvavio.controller;

import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.OverlayItem;

class NavigationRouteListener implements RouteDisplayListener
{
	final NavigationAction owner;
	
	NavigationRouteListener(NavigationAction owner){
		this.owner = owner;
	}
	
	@Override
	public void showWalkRoute(OverlayItem item, int result) {
		owner.loadSteps();
	}

	@Override
	public void showIndoorRoute(OverlayItem item, int result) {
		owner.loadSteps();
	}

	@Override
	public void showDriveRoute(OverlayItem item, int result) {
		owner.loadSteps();
	}

	@Override
	public void showBusRoute(OverlayItem item, int result) {
		owner.loadSteps();
	}

	@Override
	public void showTaxiRoute(OverlayItem item, int result) {
		owner.loadSteps();
	}

	@Override
	public void showSubwayRoute(OverlayItem item, int result) {
		owner.loadSteps();
	}

	/**
	 * An error loads no steps and changes nothing.
	 */
	@Override
	public void showError(String result) {
	}
}
