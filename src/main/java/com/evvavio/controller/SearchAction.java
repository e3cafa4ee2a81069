/*
 * Opens the search page and handles its command to start voice search. That command pushes the
 * voice-search map state and registers a VoiceSearchCallback, so the recognised keyword comes back
 * to the current state as a showPois message.
 */
package com.evvavio.controller;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.evvavio.api.DXMapApi;

public class SearchAction extends BasePage{
    @Override
    public void handleRequest(BridgeMessage request){
        // A null request opens no page.
        if(request != null){
            MapManager mapManager = MapManager.getInstance();
            mapManager.openPage("SearchPage", request);
        }
    }

    @Override
    public void handleCommand(BridgeMessage command) {
        String cmd = command.method;
        if (cmd.equals("openVoiceSearch")) {
            startVoiceSearch(command);
        }
        else {
            // All other commands fall to the base page.
            super.handleCommand(command);
        }
    }

    protected void startVoiceSearch(BridgeMessage request) {
        DXMapApi mapApi = DXMapApi.getInstance();
        VoiceSearchAction state = (VoiceSearchAction)mapApi.pushMapState("MapStateVoiceSearch", request);
        state.registerCallback("voiceSearchCallback", new VoiceSearchCallback(this));
    }
}
