/*
 * Creates a WrapperFragment, hands it the inherited pageParams, and returns it as the fragment for
 * this page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class ListPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        WrapperFragment fragment = new WrapperFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
