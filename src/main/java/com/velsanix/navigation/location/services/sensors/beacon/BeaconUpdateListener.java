/*
 * Receives each averaged batch while outputBleInfo is on; when the batch comes through
 * ScanHandler, the call runs on the scan looper thread.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import java.util.ArrayList;

public interface BeaconUpdateListener {
	public void onBeaconUpdated(ArrayList<BeaconMacRssRecord> records);
}
