package com.evvavio.utlis;

/**
 * Told when the camera has reached the building (the indoor map can open) or the move was cancelled.
 */
public interface ToIndoorCallback {
    void onEnterIndoor();

    void onCancel();
}
