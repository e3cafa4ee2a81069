/*
 * Holds the shared LE scan callback and the handler of the background looper thread that receives
 * scan results. ensureStarted launches that thread only while started is false. handler stays null
 * until the thread has built its looper, so readers must check it first.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

@SuppressLint("NewApi")

public class BeaconScanner {
	public static final String TAG = "BeaconScanner";

	static Handler handler;
	
	static boolean started = false;
	
	public static void ensureStarted() {
		if (!started) {
			new Thread(new ScanLooperTask()).start();
			started = true;
		}
	}

	public static BluetoothAdapter.LeScanCallback scanCallback = new BeaconLeScanCallback();
}
