package com.velsanix.map.interfaces;

/**
 * Events the map SDK announces to the page on top.
 */
public class MapEvents {
    /** Tells the current page that a navigation is about to start from it. */
    public static void beforeNavigation() {
        MapManager.getInstance().dispatchEvent(BridgeMessage.create("beforeNavigation"));
    }
}
