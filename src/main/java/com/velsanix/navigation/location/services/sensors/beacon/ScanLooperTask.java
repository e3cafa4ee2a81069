/*
 * Body of the background scan thread. It prepares a Looper, publishes a ScanHandler for it in
 * BeaconScanner.handler, then blocks in Looper.loop for the rest of the thread's life; if a
 * handler already exists it returns at once.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.os.Looper;

class ScanLooperTask implements Runnable {
	@Override
	public void run() {
		if (BeaconScanner.handler == null) {
			Looper.prepare();
			
			BeaconScanner.handler = new ScanHandler(this, Looper.myLooper());
			
			Looper.loop();
		}	
	}
}
