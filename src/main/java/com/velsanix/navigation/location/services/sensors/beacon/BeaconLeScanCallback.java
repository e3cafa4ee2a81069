/*
 * Receives each BLE advertisement from the platform scan and passes it as a message to the scan
 * looper thread, so parsing and aggregation run there rather than in the Bluetooth callback.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Message;

//Callback class for receiving advertisement packets from remote Bluetooth devices.
class BeaconLeScanCallback implements BluetoothAdapter.LeScanCallback {

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {//в этом месте появлется данные с ble

		// The looper thread starts lazily here, so the first packets can arrive before its handler
		// exists; the null check below drops those.
		BeaconScanner.ensureStarted();
		
		if (BeaconScanner.handler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			
			// These keys must match the ones ScanHandler reads, and what 0 selects the only case
			// it handles.
			data.putString("beacon_name", device.getName());
			data.putString("beacon_mac", device.getAddress());
			data.putInt("beacon_type", device.getType());
			data.putInt("rssi", rssi);
			data.putByteArray("beacon_req", scanRecord);
			
			msg.what = 0;
			msg.setData(data);
			BeaconScanner.handler.sendMessage(msg);
		}
	}
}
