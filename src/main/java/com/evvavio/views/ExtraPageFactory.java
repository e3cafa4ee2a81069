/*
 * Builds an AuxiliaryFragment, passes it the factory's inherited pageParams, and returns it for
 * this page.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class ExtraPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        AuxiliaryFragment fragment = new AuxiliaryFragment();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
