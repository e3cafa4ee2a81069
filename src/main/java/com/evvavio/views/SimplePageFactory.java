/*
 * Builds a SearchResultsFragment, hands it the factory's inherited pageParams, and returns it as
 * this page's fragment.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class SimplePageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
