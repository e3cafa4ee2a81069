/*
 * Creates a NavigationFragment, copies the inherited pageParams into it, and returns it as the
 * fragment for this page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class NavigationPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        NavigationFragment fragment = new NavigationFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
