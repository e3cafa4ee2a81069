package com.evvavio.overlay;

/**
 * Hears a guided route's instructions and its arrival.
 */
public interface NavigationListener {
    void onNaviInfo(String info);

    void onArrive();
}
