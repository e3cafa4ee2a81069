/*
 * Runs on the scan looper thread. Each message with what 0 becomes a record that goes to the
 * BeaconManager singleton for aggregation; other codes are ignored. Scans from devices whose name
 * contains a fixed marker string are also appended as lines to beaconlog.txt in the map data
 * directory.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velsanix.foundation.utils.HttpFileUtils;

class ScanHandler extends Handler{
		
	final ScanLooperTask looperTask;

	ScanHandler(ScanLooperTask looperTask, Looper looper) {
		super(looper);
		this.looperTask = looperTask;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 0: {
				Bundle bundle = msg.getData();
				BeaconMacRssRecord record = null;
				
				String devname = bundle.getString("beacon_name");;
				String devmac = bundle.getString("beacon_mac");
				int devtype = bundle.getInt("type");
				int devrssi = bundle.getInt("rssi");
				
				byte[] devreq = bundle.getByteArray("beacon_req");
					// The record key comes from the scan-record bytes, not from devmac.
					record = BeaconRecordFactory.create(null, devrssi, devreq, true);
					BeaconManager.getInstance().addRecord(record);
				
				// devname is null for devices that advertise no name, hence the check. The logged
				// RSSI is this single reading, because a repeat reading's object is not stored,
				// and a newly stored one has count 1 when it is averaged.
				if (devname != null && devname.contains("DAXI")){
					
					HttpFileUtils.appendTextFile(HttpFileUtils.getMapDataDir(), "beaconlog.txt", record.toString());
				}
				
				break;
			}
		}
	}
}
