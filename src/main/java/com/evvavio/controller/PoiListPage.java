/*
 * Takes the user through the nodes of the selected route one at a time, executing each node as it
 * becomes current. The nodes come from the selected route. Without a route, either the route is
 * computed first (indoor to indoor) or the outdoor page is opened. When navigation finishes, the
 * page moves to the next node after a page close. For simulated nodes, onShow can jump to the node
 * that matches the current trip mode, and it recomputes the route when none matches. The fields
 * pois, currentPoi and currentIndex are shared with the callbacks and listeners that finish these
 * steps.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.DirectionMode;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.velsanix.map.interfaces.TripMode;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.route.RouteNode;
import com.evvavio.route.TripNodeFactory;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.overlay.OverlayLayer;

import java.util.ArrayList;
import java.util.List;

public class PoiListPage extends BasePage {
	
	/**
	 * Replaced as a whole by loadPois and RetryListener; currentIndex points into it and is -1
	 * when no node is current.
	 */
	protected List<RouteNode> pois = new ArrayList<RouteNode>();
	protected RouteNode currentPoi = null;
	protected int currentIndex = -1;

	/**
	 * Kept from onShow so RetryListener can retry with the same code.
	 */
	int tripModeCode = -1;
	
	@Override
	public void handleRequest(BridgeMessage message) {
		// If a route is already selected, loading its nodes is all that is needed.
		if (!loadPois()) {
			MapManager mapManager = MapManager.getInstance();
			if (mapManager.directionMode == DirectionMode.DirectionModeIndoorToIndoor) {
				TripMode tripMode = MapManager.getInstance().tripMode;
				NavigationManager.getInstance().startRoute(tripMode, null, null, new OverlayListener(this));
			} else {
				setMapType(MapType.DXMapTypeOutdoor);
				mapManager.openPage(this.getPageName(), message);
			}
		}
	}

	protected boolean selectPoi(int modeCode) {
		MapManager mapManager = MapManager.getInstance();

		RouteNode poi = null;
		int index = -1;
		for (int i = 0; i < pois.size(); i++) {
			RouteNode t = pois.get(i);
			if (t.routeItem.routeType == modeCode) {
				poi = t;
				index = i;
				break;
			}
		}

		// Switches only when the match differs from the current node in both type and index. For
		// example, with types [walk, bus, walk] at index 0, code bus moves to index 1, while code
		// walk finds index 0 and returns false.
		if (poi != null
				&& (poi.routeItem.routeType != currentPoi.routeItem.routeType && index != currentIndex)) {
			currentPoi = poi;
			currentIndex = index;
			// ReloadPoiCallback executes the new node only after the page has closed.
			mapManager.prepareClose();
			mapManager.closePageAnimated(false, true, new ReloadPoiCallback(this, mapManager));
			return true;
		}
		return false;
	}

	@Override
	public void onShow() {
		// Only a simulated current node triggers reselection.
		if (currentPoi == null || !currentPoi.simulated)
			return;
		MapManager mapManager = MapManager.getInstance();
		DXIntegratedLocationManager lm = DXIntegratedLocationManager.getInstance();
		// When the user is not positioned indoors, an indoor trip mode is changed to walk in the
		// shared map manager, not just for this call.
		if (!lm.isIndoor() && mapManager.tripMode == TripMode.TripModeTypeIndoor) {
			mapManager.tripMode = TripMode.TripModeTypeWalk;
		}
		
		tripModeCode = mapManager.tripMode.getValue();
		
		// Indoor positioning overrides the trip-mode code, and a subway trip with an "indoor"
		// target then overrides it again to AB.
		if (lm.isIndoor()) {
			tripModeCode = TripMode.TripModeTypeIndoor.getValue();
		}

		// For example, positioned indoors with a subway trip and target "Indoor", the code goes
		// from subway to indoor to AB.
		if (mapManager.tripMode == TripMode.TripModeTypeSubway
				&& mapManager.targetCategory.length() != 0
				&& mapManager.targetCategory.equalsIgnoreCase("indoor")
				&& lm.isIndoor()) {
			tripModeCode = TripMode.TripModeTypeAB.getValue();
		}

		// If no node matches, the route is recomputed and RetryListener tries again with the same
		// tripModeCode on the new route's nodes.
		if (!selectPoi(tripModeCode)) {
			TripMode tripMode = MapManager.getInstance().tripMode;
			NavigationManager.getInstance().startRoute(tripMode, null, null, new RetryListener(this));
		}
	}

	@Override
	public void handleCommand(BridgeMessage message) {
		if (message.method.equals("onNavigationFinished")) {
			onNavigationFinished(message);
		} else {
			super.handleCommand(message);
		}
	}

	public void onNavigationFinished(BridgeMessage message) {
		advanceToNextPoi();
	}

	protected boolean loadPois() {
		OverlayLayer route = NavigationManager.getInstance().getSelectedRoute();
		if (route != null) {
			// The volume warning is checked each time a route's nodes are loaded.
			showLowVolumeWarning();
			pois = TripNodeFactory.getInstance().createNodes(route, this);
			// If there is a route but no nodes, it still returns true and leaves currentPoi and
			// currentIndex as they were.
			if (pois.size() > 0) {
				currentPoi = pois.get(0);
				currentIndex = 0;
				currentPoi.execute();
			}
			return true;
		}
		return false;
	}

	protected boolean advanceToNextPoi() {
		// For example, with 3 nodes at index 1, a close starts and NextPoiCallback moves to index
		// 2. At index 2, the page instead clears its current node, so later onShow calls return at
		// once. The method always returns true.
		if (currentIndex + 1 < pois.size()) {
			MapManager mapManager = MapManager.getInstance();
			mapManager.prepareClose();
			mapManager.closePageAnimated(false,  true, new NextPoiCallback(this, mapManager));
		} else {
			currentPoi = null;
			currentIndex = -1;
		}
		return true;
	}
}
