package com.velsanix.foundation.utils;

/**
 * Told whether the SDK's configuration could be loaded.
 */
public interface DataLoadListener {
    void onDataLoaded(boolean success);
}
