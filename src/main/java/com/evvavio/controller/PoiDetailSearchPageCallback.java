package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;

/**
 * Answer of the search page opened from a place's detail: on "OK" the places found are shown.
 */
class PoiDetailSearchPageCallback extends ResultCallback {
    final PoiDetailPage owner;

    PoiDetailSearchPageCallback(PoiDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void run(BridgeMessage message) {
        String ret = (String) message.get("retVal");
        if (ret.equals("OK")) {
            owner.showPoisFromSearch(message);
        }
    }
}
