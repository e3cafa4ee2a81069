package com.velsanix.navigation.location.services.sensors.beacon;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the beacon manager runs its scan watchdog on.
 */
class BeaconManagerHandler extends Handler {
    final BeaconManager manager;

    BeaconManagerHandler(BeaconManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }
}
