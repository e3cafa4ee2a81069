package com.velsanix.map.ui;

import android.support.v4.app.Fragment;

/**
 * Lifecycle events of the map's page host.
 */
public interface MapEventListener {
    void onPageAttached(Fragment f);

    void onPageShow();

    void onStart();

    void onStop();

    void onHide();

    void onDestroy();

    void onBackPressed();
}
