/*
 * Builds a LocationRouteFragment, passes it the factory's inherited pageParams, and returns it as
 * the fragment for this page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class CommonPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        LocationRouteFragment fragment = new LocationRouteFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
