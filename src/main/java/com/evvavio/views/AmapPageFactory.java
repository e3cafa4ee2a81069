/*
 * Creates a PoiPickerPage, hands it the factory's inherited pageParams, and returns it as this
 * page's fragment.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.PageFactory;

public class AmapPageFactory extends PageFactory
{
    @Override
    public Fragment createFragment()
    {
        PoiPickerPage fragment = new PoiPickerPage();
        fragment.setPageParams(pageParams);
        return fragment;
    }
}
