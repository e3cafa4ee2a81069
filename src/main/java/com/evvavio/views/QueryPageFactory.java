/*
 * Builds a NaviView, gives it the factory's inherited pageParams, and returns it as this page's
 * fragment.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class QueryPageFactory extends PageFactory
{

    @Override
    public Fragment createFragment()
    {
        NaviView fragment = new NaviView();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
