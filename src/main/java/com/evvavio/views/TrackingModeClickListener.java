/*
 * On a tap of the location mode button, sends a parameterless changeUserTrackingMode command
 * through DXMapApi, leaving the mode switch to whatever handles that command.
 */
package com.evvavio.views;

import android.view.View;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;

class TrackingModeClickListener implements View.OnClickListener {
    final MapPage page;

    TrackingModeClickListener(MapPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        BridgeMessage message = BridgeMessage.create("changeUserTrackingMode");
        DXMapApi.getInstance().runCommand(message);
    }
}
