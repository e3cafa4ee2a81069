package com.evvavio.controller;

import com.velsanix.map.interfaces.MapType;

/**
 * The map's state before any page is shown: it opens nothing and answers only the common commands.
 */
public class MapStateDefault extends BasePage {
    @Override
    public void setup() {
        this.mapType = MapType.DXMapTypeIndoor;
    }
}
