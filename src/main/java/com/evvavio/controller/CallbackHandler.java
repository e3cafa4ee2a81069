/*
 * Handles the queued bridge messages that BasePage.postToHandler posts, choosing by their
 * callbackName. A goBackCallback reports the fragment stack size to the front fragment if it is a
 * ResumablePage. Any other name starts a non-forced go back, and when that ends, ResponseCallback
 * runs the owner's callback registered under that name.
 */
package com.evvavio.controller;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.velsanix.map.ui.ResumablePage;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.evvavio.api.DXMapApi;

class CallbackHandler extends Handler {
	/**
	 * The page whose callbacks map ResponseCallback reads.
	 */
	final BasePage owner;

	CallbackHandler(BasePage owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		BridgeMessage message = (BridgeMessage) msg.obj;
		String callbackName = (String) message.get("callbackName");
		MapManager mapManager = MapManager.getInstance();
		// For example, with three fragments on the stack, the ResumablePage receives pageCount 3.
		if (callbackName.equals("goBackCallback")) {
			Fragment newFragment = mapManager.currentFragment;
			if (newFragment instanceof ResumablePage) {
				ResumablePage resumablePage = (ResumablePage) newFragment;
				BridgeMessage response = new BridgeMessage();
				response.put("pageCount", mapManager.fragmentStack.size());
				Log.d("EvvaVio_log", "response goback pageCout:" + mapManager.fragmentStack.size());
				resumablePage.handleGoBackResponse(response);
			}
		} else {
			// The original message is passed along, so the registered callback receives it rather
			// than the go-back result.
			DXMapApi.getInstance().goBack(false,
					new ResponseCallback(this, callbackName, message));
		}
	}
}
