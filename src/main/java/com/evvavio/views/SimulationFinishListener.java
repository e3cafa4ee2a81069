/*
 * Ends a simulated route. Arrival and emulator end are handled alike: each reports the finished
 * route through DXMapApi and may then show the arrival panel.
 */
package com.evvavio.views;

import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.NavigationStateListener;

class SimulationFinishListener implements NavigationStateListener
{
    final SimulationRouteListener listener;

    SimulationFinishListener (SimulationRouteListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onArrive ()
    {
        DXMapApi.getInstance().HandleMapRouteFinished();
        // The routeState here comes from startSimulate. The panel shows only with bit value 2 set:
        // for example 2 or 3 shows it, 1 does not.
        if ((listener.fragment.routeState & 2) != 0)
        {
            listener.fragment.showArrivalPanel();
        }
    }

    @Override
    public void onEmulatorEnd ()
    {
        DXMapApi.getInstance().HandleMapRouteFinished();
        if ((listener.fragment.routeState & 2) != 0)
        {
            listener.fragment.showArrivalPanel();
        }
    }
}
