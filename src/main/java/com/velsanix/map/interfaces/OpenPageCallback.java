package com.velsanix.map.interfaces;

/**
 * Opens a page once the page before it has closed.
 */
class OpenPageCallback extends ResultCallback {
    final MapManager owner;
    private final String factoryName;
    private final BridgeMessage data;

    OpenPageCallback(MapManager owner, String factoryName, BridgeMessage data) {
        this.owner = owner;
        this.factoryName = factoryName;
        this.data = data;
    }

    @Override
    public void run(BridgeMessage result) {
        owner.openPage(factoryName, data);
    }
}
