/*
 * Handles the indoor callbacks of an animated move: entering indoor sends toIndoorMap through
 * DXMapApi at the configured map center, with heading and tilt 0 and range 300, reading the center
 * when the callback fires; cancel does nothing.
 */
package com.evvavio.views;

import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;
import com.evvavio.utlis.ToIndoorCallback;

class ToIndoorListener implements ToIndoorCallback {
    final MapPage page;

    ToIndoorListener(MapPage page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnterIndoor() {
        BridgeMessage message = BridgeMessage.create("toIndoorMap");
        message.put("lon", Double.valueOf(MapConfig.getInstance().center.coordX));
        message.put("lat", Double.valueOf(MapConfig.getInstance().center.coordY));
        message.put("heading", Integer.valueOf(0));
        message.put("tilt", Integer.valueOf(0));
        message.put("range", Integer.valueOf(300));
        DXMapApi.getInstance().runCommand(message);
    }
}
