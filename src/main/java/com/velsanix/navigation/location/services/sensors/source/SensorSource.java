package com.velsanix.navigation.location.services.sensors.source;

import android.content.Context;

/**
 * A sensor the indoor positioning reads (beacons, motion): checked, set up, started and stopped.
 */
public interface SensorSource {
    boolean isAvailable(Context context);

    int init(Context context);

    boolean isEnabled();

    String getName();

    int start();

    int stop();
}
