package com.velsanix.map.ui;

import com.velsanix.map.interfaces.BridgeMessage;

/**
 * A map page that can be refreshed after the map data changed and be told how many pages remain after
 * a go-back.
 */
public interface ResumablePage {
    void resume();

    void handleGoBackResponse(BridgeMessage response);
}
