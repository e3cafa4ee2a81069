/*
 * Builds a PanelFragment, gives it the inherited pageParams, and returns it as the fragment for
 * this page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class CodePageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        PanelFragment fragment = new PanelFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
