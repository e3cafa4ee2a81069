/*
 * Creates a PoiSearchFragment, copies the inherited pageParams into it, and returns it for this
 * page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class SearchPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        PoiSearchFragment fragment = new PoiSearchFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
