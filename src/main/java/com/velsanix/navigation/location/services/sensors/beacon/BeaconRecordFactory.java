/*
 * Builds a record from one advertisement, keyed by the hex string of the raw scan-record bytes;
 * only rssi and those bytes shape the result, which is why ScanHandler can pass a null device.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.bluetooth.BluetoothDevice;

import com.velsanix.foundation.utils.ByteUtils;

public class BeaconRecordFactory {
	public static BeaconMacRssRecord create(BluetoothDevice device, 
			int rssi, byte[] records, boolean addManufacturingData) {
		String mac = ByteUtils.toHexString(records);
		BeaconMacRssRecord record = new BeaconMacRssRecord(mac, rssi);
		return record;
	}
}
