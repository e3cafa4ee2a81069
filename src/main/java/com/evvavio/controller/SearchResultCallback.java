/*
 * On an "OK" text search result, builds a selectPoiCallback message holding the result, area type
 * and keyword, and queues it through postToHandler of the map API's current state. Any other
 * result is dropped, and nothing is queued.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.api.DXMapApi;

class SearchResultCallback extends ResultCallback {
	final SearchPage owner;

	SearchResultCallback(SearchPage owner) {
		this.owner = owner;
	}

	@Override
	public void run(BridgeMessage message) {
		String ret = (String) message.get("retVal");
		if (ret.equals("OK")) {
			BridgeMessage response = BridgeMessage
					.createCallback("selectPoiCallback");
			response.put("retVal", ret);
			response.put("arealType", message.get("arealType"));
			response.put("keyword", message.get("keyword"));
			DXMapApi.getInstance().getCurrentState()
					.postToHandler(response);
		}
	}
}
