/*
 * Back button handler for the picker: sends a selectPointCallback with retVal Cancel and arealType
 * outdoor through MapManager, tagged startPoint for Start and endPoint for any other type, using
 * the type captured when the listener was built.
 */
package com.evvavio.views;

import android.view.View;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.evvavio.utlis.PointType;

class PointCancelListener implements View.OnClickListener {
    final PoiPickerPage page;
    private final PointType pointType;

    PointCancelListener(PoiPickerPage page, PointType pointType) {
        this.page = page;
        this.pointType = pointType;
    }

    @Override
    public void onClick(View v) {
        BridgeMessage message = BridgeMessage.createCallback("selectPointCallback");
        if (this.pointType == PointType.Start)
            message.put("pointType", "startPoint");
        else {
            message.put("pointType", "endPoint");
        }

        message.put("arealType", "outdoor");
        message.put("retVal", "Cancel");
        MapManager.getInstance().onReceiveCommand(message);
    }
}
