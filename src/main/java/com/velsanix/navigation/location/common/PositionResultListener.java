package com.velsanix.navigation.location.common;

/**
 * Receives the positioning service's state (0 running, 1 result ready, 2 and 3 errors) and its results.
 */
public interface PositionResultListener {
    void onStatusChanged(int status);

    void onPositionResult(PositionResult result);
}
