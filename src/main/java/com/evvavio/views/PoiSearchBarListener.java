/*
 * Turns search bar events into bridge commands run through DXMapApi. Starting a search sends
 * goBack. Submitting or cancelling both send the same openSearchPage command for the outdoor area
 * type.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;
import com.evvavio.views.component.SearchViewListener;

class PoiSearchBarListener implements SearchViewListener
{
    final PoiSearchFragment fragment;

    PoiSearchBarListener(PoiSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSearchStart()
    {
        BridgeMessage msg = new BridgeMessage();
        msg.method = "goBack";

        DXMapApi.getInstance().runCommand(msg);
    }

    @Override
    public void onSearchSubmit()
    {
        BridgeMessage msg = new BridgeMessage();
        msg.method = "openSearchPage";
        msg.put("arealType", "outdoor");
        // The keyword is a fixed prompt text, whatever was typed, so submit and cancel send
        // identical messages.
        msg.put("keyword", "请输入要查询目的地");

        DXMapApi.getInstance().runCommand(msg);
    }

    @Override
    public void onSearchCancel()
    {
        BridgeMessage msg = new BridgeMessage();
        msg.method = "openSearchPage";
        msg.put("arealType", "outdoor");
        msg.put("keyword", "请输入要查询目的地");

        DXMapApi.getInstance().runCommand(msg);
    }
}
