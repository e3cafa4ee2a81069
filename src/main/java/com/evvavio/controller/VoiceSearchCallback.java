/*
 * Turns a successful voice search into a showPois request carrying the area type and the
 * recognised keyword. The request is posted to the map state that is current when the callback
 * runs.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.api.DXMapApi;

class VoiceSearchCallback extends ResultCallback {
    final SearchAction owner;

    VoiceSearchCallback(SearchAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run(BridgeMessage result) {
        String ret = (String)result.get("retVal");
        // Results other than OK post nothing.
        if (ret.equals("OK")) {
            BridgeMessage request = BridgeMessage.create("showPois");
            request.put("arealType", result.get("arealType"));
            request.put("keyword", result.get("keyword"));
            DXMapApi.getInstance().getCurrentState().postToHandler(request);
        }
    }
}
