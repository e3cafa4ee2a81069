package com.velsanix.map.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the commands MapManager receives to its command listener, one at a time on the main thread.
 */
class MapHandler extends Handler {
    final MapManager owner;

    MapHandler(MapManager owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MapManager.MSG_WHAT && owner.listener != null) {
            owner.listener.onReceiveCommand((BridgeMessage) msg.obj);
        }
    }
}
