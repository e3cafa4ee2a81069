/*
 * Reuses NaviFragment's layout and lifecycle but starts a simulated run. A "startSimulate" command
 * stores routeState, sets the emulator speed to 120 and starts navigation with a
 * RouteFinishListener. Pause and resume also pause and resume navigation itself, on top of the
 * navigation view calls inherited from NaviFragment.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.navigation.NavigationManager;

public class SimulateFragment extends NaviFragment {

    @Override
    protected void setupMap(Bundle savedInstanceState) {
        super.setupMap(savedInstanceState);
    }

    @Override
    public void onCommand(BridgeMessage message) {
        if (message.method.equals("startSimulate")) {
            routeState = (int) message.get("routeState");
            NavigationManager.getInstance().setEmulatorSpeed(120);
            NavigationManager.getInstance().startNavi(2, new RouteFinishListener(this));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        NavigationManager.getInstance().pauseNavi();
    }
    @Override
    public void onResume() {
        super.onResume();
        NavigationManager.getInstance().resumeNavi();
    }
}
