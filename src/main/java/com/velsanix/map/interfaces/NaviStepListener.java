package com.velsanix.map.interfaces;

/**
 * Told when a guided step of a route has been walked to its end.
 */
public interface NaviStepListener {
    void onStepFinished();
}
