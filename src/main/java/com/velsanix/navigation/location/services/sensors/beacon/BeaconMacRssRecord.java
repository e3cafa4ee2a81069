/*
 * Holds one aggregated reading per key: the key string, an RSSI that BeaconManager first uses as a
 * running sum and later as an average, the number of readings summed, and the time of the latest
 * one. Records are Parcelable so lists of them can be passed between components. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import com.velsanix.foundation.utils.HttpFileUtils;

public class BeaconMacRssRecord implements Parcelable {

	public String mac = null;
	public int rssi = 0;
	public int count = 0;
	public long timestamp = 0;
	
	BeaconMacRssRecord(Parcel p) {
		mac = p.readString();
		rssi = p.readInt();
		count = p.readInt();
		timestamp = p.readLong();
	}
	
	/**
	 * A fresh reading counts as one sample, stamped with the current wall-clock time.
	 */
	BeaconMacRssRecord(String mac, int rssi) {
		this.mac = mac; 
		this.rssi = rssi;
		count = 1;
		timestamp = System.currentTimeMillis();
	}
	
	public static final Creator<BeaconMacRssRecord> CREATOR = new Creator<BeaconMacRssRecord>() {
		
		@Override
		public BeaconMacRssRecord createFromParcel(Parcel source) {
			BeaconMacRssRecord rec = new BeaconMacRssRecord(source);
			return rec;
		}
		
		@Override
		public BeaconMacRssRecord[] newArray(int size) {
			return new BeaconMacRssRecord[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mac);
		dest.writeInt(rssi);
		dest.writeInt(count);
		dest.writeLong(timestamp);
	}
	
	/**
	 * Reads characters 50–53 and 54–57 of the key as two hexadecimal numbers and prints them with
	 * the RSSI and the current time as one log line, e.g. slices "ff00" and "0010" give
	 * "<65280:16>". The key must be at least 58 characters long or substring throws.
	 */
	@Override
	public String toString(){
		String firstPart=null,secondPart =null;
		String line;
		int firstValue=0,secondValue=0;
		
		firstPart = mac.substring(50, 54);
		secondPart = mac.substring(54, 58);
		firstValue = Integer.parseInt(firstPart,16);
		secondValue = Integer.parseInt(secondPart,16);

		String nowStr = HttpFileUtils.formatCurrentDate("MM-dd HH:mm:ss");
		
	    line = nowStr + ";"+ rssi + "<" + firstValue + ":"+ secondValue + ">" + "\n";

		
		return line;
		
	}
}
