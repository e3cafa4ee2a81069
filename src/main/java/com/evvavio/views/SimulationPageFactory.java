/*
 * Creates a SimulationFragment, copies the inherited pageParams into it, and returns it as the
 * fragment for this page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class SimulationPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        SimulationFragment fragment = new SimulationFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
