/*
 * Finishes a queued callback after the go back started by CallbackHandler. It finds the owner
 * page's callback registered under the name and runs it with the original request. The entry is
 * then removed unless the request's keepCallback is the string "true", so a one-shot callback runs
 * at most once per registration.
 */
package com.evvavio.controller;

import android.util.Log;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;

class ResponseCallback extends ResultCallback {

	private final String callbackName;
	private final BridgeMessage request;
	final CallbackHandler handler;

	ResponseCallback(CallbackHandler handler, String callbackName, BridgeMessage request) {
		this.handler = handler;
		this.callbackName = callbackName;
		this.request = request;
	}

	@Override
	public void run(BridgeMessage message) {
		Log.d("EvvaVio_log", "response pageCout:" + MapManager.getInstance().fragmentStack.size());
		ResultCallback callback = handler.owner.callbacks.get(callbackName);
		if (callback != null) {
			callback.run(request);
			Object keep = request.get("keepCallback");
			// For example, a keepCallback of "false", or none at all, removes the entry; a second
			// response under the same name then finds nothing and does nothing.
			if (keep == null || !((String) keep).equals("true"))
				handler.owner.callbacks.remove(callbackName);
		}
	}
}
