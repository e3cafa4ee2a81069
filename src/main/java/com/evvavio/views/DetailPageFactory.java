/*
 * Creates a MapPage, hands it the inherited pageParams, and returns it as this page's fragment to
 * the caller.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class DetailPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        MapPage fragment = new MapPage();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
