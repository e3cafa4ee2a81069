/*
 * Keeps a shared list of sensor sources (the beacon source and the inertial source) and moves them
 * through a fixed lifecycle. start fills the list and checks each source's availability. Only when
 * no enabled source is missing does it initialize and start the sources that passed. stop and
 * release both stop those same active sources, and the active list is all they read, so calling
 * them before start does nothing. The runtime callbacks do no work and report 0.
 */
package com.velsanix.navigation.location.services.sensors;

import android.content.Context;
import android.os.Handler;

import com.velsanix.navigation.location.common.RuntimeComponent;
import com.velsanix.navigation.location.services.sensors.source.SensorSource;
import com.velsanix.navigation.location.services.sensors.imu.IMUManager;
import com.velsanix.navigation.location.services.sensors.beacon.BeaconManager;

import java.util.ArrayList;

public class SensorHub implements RuntimeComponent {

    /**
     * Created lazily without locking; whichever caller first asks creates it.
     */
    private static SensorHub instance = null;

    public static SensorHub getInstance() {
        if (instance == null) {
            instance = new SensorHub();
        }

        return instance;
    }

    ArrayList<SensorSource> sensors = new ArrayList<SensorSource>();
    ArrayList<SensorSource> activeSensors = new ArrayList<SensorSource>();

    /**
     * The list is cleared first so a repeated start does not add the same source twice.
     */
    void loadSensors() {
        sensors.clear();

        sensors.add(BeaconManager.getInstance());
        sensors.add(IMUManager.getInstance());
    }

    /**
     * An unavailable source is simply skipped unless it is enabled in config; then the check
     * returns false at once and activeSensors keeps only the sources checked before it. Example:
     * beacon available, IMU missing with imuEnabled true gives false and activeSensors holding
     * just the beacon. BeaconManager.isAvailable may also ask the adapter to turn Bluetooth on.
     */
    boolean initSensors(Context ctx) {
        activeSensors.clear();

        for (int idx = 0; idx < sensors.size(); ++idx) {

            SensorSource source = sensors.get(idx);

            if (!source.isAvailable(ctx)) {
                if (source.isEnabled()) {
                    return false;
                }
            } else {
                activeSensors.add(source);
            }
        }

        return true;
    }

    /**
     * Only sources that passed the availability check in initSensors are set up and started.
     */
    void enableSensors(Context ctx) {
        for (int idx = 0; idx < activeSensors.size(); ++idx) {
            SensorSource source = activeSensors.get(idx);
            source.init(ctx);
            source.start();
        }
    }

    void stopSensors() {
        for (int idx = 0; idx < activeSensors.size(); ++idx) {
            SensorSource source = activeSensors.get(idx);
            source.stop();
        }
    }

    /**
     * enableSensors runs only after initSensors succeeds, so one enabled but missing source keeps
     * every source from starting.
     */
    boolean setUpSensors(Context ctx) {
        if (!initSensors(ctx)) {
            return false;
        }

        enableSensors(ctx);
        return true;
    }

    public void stop() {
        stopSensors();
    }

    /**
     * loadSensors must fill the list before setUpSensors filters it.
     */
    public void start(Context ctx) {
        loadSensors();
        setUpSensors(ctx);
    }

    /**
     * Calls stop on each active source, exactly as stopSensors does; no per-source release is
     * called.
     */
    void releaseSensors() {
        for (int idx = 0; idx < activeSensors.size(); ++idx) {
            SensorSource source = activeSensors.get(idx);
            source.stop();
        }
    }

    public void release() {
        releaseSensors();
    }

    @Override
    public int onRuntimeInitialized(Context context, Handler handler) {
        return 0;
    }

    @Override
    public int onRuntimeStart() {
        return 0;
    }

    @Override
    public int onRuntimeStop() {
        return 0;
    }
}
