/*
 * Maps a tapped shortcut to a bridge command by its display name: the surrounding entry opens the
 * main POI page, and any other name becomes an outdoor showPois search using that name as keyword,
 * with saveStack set.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;
import com.evvavio.views.component.ShortcutItem;
import com.evvavio.views.component.TransitItemListener;

class ShortcutClickListener
        implements TransitItemListener {
    final MapPage page;

    ShortcutClickListener(MapPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(ShortcutItem item) {
        BridgeMessage message = new BridgeMessage();
        String name = item.name;
        if (name.equals("周边")) {
            message.method = "openMainPoiPage";
        } else {
            message.method = "showPois";
            message.put("arealType", "outdoor");
            message.put("keyword", name);
            message.put("saveStack", "true");
        }
        DXMapApi.getInstance().runCommand(message);
    }
}
