/*
 * Creates a TimedNavigationFragment, copies the factory's inherited pageParams into it, and
 * returns it as this page's fragment.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class CollapsePageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        TimedNavigationFragment fragment = new TimedNavigationFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
