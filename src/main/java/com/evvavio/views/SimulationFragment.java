/*
 * On startSimulate, stores the command's routeState and switches to walk mode.
 * SimulationRouteListener then starts navigation in mode 2 once the walk route is shown.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.navigation.NavigationManager;

/**
 * 模拟导航功能
 */
public class SimulationFragment extends NaviFragment
{
    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCommand(BridgeMessage msg)
    {
        // Commands with any other method are ignored by this page.
        if (msg.method.equals("startSimulate"))
        {
            routeState = (Integer) msg.get("routeState");
            NavigationManager.getInstance().switchToWalkMode(
                    new SimulationRouteListener(this));
        }
    }
}
