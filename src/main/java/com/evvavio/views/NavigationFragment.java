/*
 * On startNavigation, stores the command's routeState and switches to walk mode.
 * NavigationRouteListener then starts navigation once the walk route is shown.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.navigation.NavigationManager;

/**
 * 实时导航功能
 *
 */
public class NavigationFragment extends NaviFragment
{
    @Override
    public void onCommand(BridgeMessage msg)
    {
        if (msg.method.equals("startNavigation"))
        {
            // NavigationFinishListener reads this later to decide whether to show the arrival
            // panel.
            routeState = (Integer) msg.get("routeState");

            NavigationManager.getInstance().switchToWalkMode(
                    new NavigationRouteListener(this));
        }
    }
}
