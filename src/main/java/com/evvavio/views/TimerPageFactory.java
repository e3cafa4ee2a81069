/*
 * Builds a SimulateFragment, gives it the factory's inherited pageParams, and returns it as this
 * page's fragment.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class TimerPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        SimulateFragment fragment = new SimulateFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
