/*
 * Handles the text search result for PoiPage. Only a retVal of "OK" shows the POIs for the
 * returned area type and keyword; any other value does nothing.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;

class SearchPageCallback extends ResultCallback {
	final PoiPage owner;

	SearchPageCallback(PoiPage owner) {
		this.owner = owner;
	}

	@Override
	public void run(BridgeMessage message) {
		String ret = (String) message.get("retVal");
		if (ret.equals("OK")) {
			owner.showPois(message);
		}
	}
}
