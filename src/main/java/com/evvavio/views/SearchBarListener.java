/*
 * Turns search bar actions on the main map into bridge commands run through DXMapApi: back sends
 * goBack, search opens the building list for the configured building id, and both the clear and
 * list actions open the outdoor search page with the same keyword.
 */
package com.evvavio.views;

import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;
import com.evvavio.views.component.SearchBDListListener;

class SearchBarListener
        implements SearchBDListListener {
    final MapPage page;

    SearchBarListener(MapPage page) {
        this.page = page;
    }

    @Override
    public void onBackClick() {
        BridgeMessage message = new BridgeMessage();
        message.method = "goBack";
        DXMapApi.getInstance().runCommand(message);
    }

    @Override
    public void onClearClick() {
        BridgeMessage message = new BridgeMessage();
        message.method = "openSearchPage";
        message.put("arealType", "outdoor");
        // The keyword is a fixed prompt text, not user input; onListClick sends an identical
        // message.
        message.put("keyword", "请输入要查询目的地");
        DXMapApi.getInstance().runCommand(message);
    }

    @Override
    public void onSearchClick() {
        BridgeMessage message = BridgeMessage.create("openBuildList");
        message.put("bdid", MapConfig.getInstance().bdId);
        DXMapApi.getInstance().runCommand(message);
    }

    @Override
    public void onListClick() {
        BridgeMessage message = new BridgeMessage();
        message.method = "openSearchPage";
        message.put("arealType", "outdoor");
        message.put("keyword", "请输入要查询目的地");
        DXMapApi.getInstance().runCommand(message);
    }
}
