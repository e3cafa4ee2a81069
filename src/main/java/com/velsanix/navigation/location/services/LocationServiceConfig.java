package com.velsanix.navigation.location.services;

import android.hardware.SensorManager;

/**
 * Which sensors the indoor positioning uses and how often the motion sensors report.
 */
public class LocationServiceConfig {
    public static boolean beaconEnabled = true;
    public static boolean imuEnabled = false;
    public static int accelDelay = SensorManager.SENSOR_DELAY_GAME;
    public static int magnetDelay = SensorManager.SENSOR_DELAY_GAME;
    public static int orientationDelay = SensorManager.SENSOR_DELAY_UI;
}
