/*
 * Collects beacon readings and averages RSSI per key over windows of about one second. Each batch
 * goes either to a registered listener or to the localization pipeline, depending on the
 * outputBleInfo config flag. init stores the context and Bluetooth adapter and must run before
 * start, which posts a watchdog, registers a Bluetooth state receiver and starts an LE scan with
 * the shared BeaconScanner callback. Readings arrive through addRecord from ScanHandler. The
 * watchdog restarts scanning when no batch has gone out for more than scanTimeoutMs, and stop
 * undoes the scan, the watchdog and the receiver.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.navigation.location.services.LocationServiceConfig;
import com.velsanix.navigation.location.services.main.offline.LocalizationHandler;
import com.velsanix.navigation.location.services.sensors.source.SensorSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@SuppressLint("NewApi")
@TargetApi(5)
public class BeaconManager implements SensorSource {
	
	private static final String logTag = "BeaconManager";
	private static BeaconManager instance = null;
	
	/**
	 * Time of the last batch flush; 0 means none yet, which makes the first addRecord flush at
	 * once and keeps the watchdog from restarting before any data has arrived.
	 */
	long lastFlushTime = 0;
	/**
	 * A batch goes out once more than this many milliseconds have passed since the last flush.
	 */
	int flushIntervalMs = 1000;
	/**
	 * Watchdog polling period in milliseconds.
	 */
	int checkIntervalMs = 3000;
	/**
	 * Milliseconds without a flush after which the watchdog restarts scanning.
	 */
	int scanTimeoutMs = 20000;

	public static BeaconManager getInstance() {
		if (instance == null) {
			instance = new BeaconManager();
		}
		
		return instance;
	}
	
	/**
	 * Keyed by record.mac, which holds the hex of the scan record; emptied at start and on each
	 * flush.
	 */
	private HashMap<String, BeaconMacRssRecord> records = new HashMap<String, BeaconMacRssRecord>();
	private Context context = null;
	private BluetoothAdapter bluetoothAdapter = null;
	
	public BeaconUpdateListener listener = null; 	
	
	/**
	 * BeaconTimeoutChecker reposts itself through this handler and reads lastFlushTime on each
	 * run.
	 */
	Handler handler = new BeaconManagerHandler(this);
	
	Runnable timeoutChecker = new BeaconTimeoutChecker(this); 
	
	private IntentFilter buildStateFilter() {
		IntentFilter filter = new IntentFilter();//подготавливает фильтр для интента. действие - только одно действеи
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
	    return filter;
	}
	
	/**
	 * A repeat reading for a key adds its RSSI into the stored record and bumps its count so that
	 * collectRecords can average them; the newer record object itself is dropped. Example:
	 * readings -60, -70 and -65 leave rssi -195 with count 3. When the window has elapsed, the
	 * whole map, including this reading, is averaged and handed off.
	 */
	public void addRecord(BeaconMacRssRecord record) {
		String key = record.mac;
		if (records.containsKey(key)) {
			BeaconMacRssRecord existing = records.get(key);
			existing.rssi += record.rssi;//складываем для дальнейшего расчета среднего
			existing.timestamp = record.timestamp;
			existing.count += 1;
		}
		else {
			records.put(key, record);
		}
		
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastFlushTime > flushIntervalMs) {
			ArrayList<BeaconMacRssRecord> copy = collectRecords();

			// Each batch goes to only one place: the listener when outputBleInfo is set (dropped
			// if no listener is registered), otherwise LocalizationHandler.
			if (MapConfig.getInstance().outputBleInfo) {
				if (listener != null) {
					listener.onBeaconUpdated(copy);
				}
			} else {
				LocalizationHandler.putBeaconScanData(copy);
			}

			// Set only on a flush, so it marks the last delivered batch, which is what the
			// watchdog measures.
			lastFlushTime = currentTime;
		}
	}

	/**
	 * Checks for the LE system feature, then API 18 or later. With mapStrategy 0, Bluetooth must
	 * also be on, and if it is off this call asks the adapter to enable it. Any other mapStrategy
	 * counts as available once the first two checks pass. Each failure is logged and returns
	 * false.
	 */
	@Override
	public boolean isAvailable(Context context) {
		boolean isEnabled = false;
		
		if (!hasBleFeature(context)) {
			Log.e(logTag, "No Bluetooch Device!");
		}
		else if (!isBleSupported()) {
			Log.e(logTag, "Cannot Support BLE 4.0!");
		}
		else if (MapConfig.getInstance().mapStrategy == 0) {
			if (isBluetoothEnabled(context)) {
				isEnabled = true;
			}
			else {
				if (enableBluetooth(context)) {
					isEnabled = true;
				}
				else {
					Log.e(logTag, "Cannot Enable Bluetooth Service!");
				}
			}
			
		}
		else {
			isEnabled = true;
		}
		
		return isEnabled;
	}

	/**
	 * Returns 0 after caching the adapter, or 1 when not available, in which case bluetoothAdapter
	 * keeps its previous value.
	 */
	@Override
	@SuppressLint("NewApi")
	public int init(Context context) {
		this.context = context;
			
		if (isAvailable(context)) {
			
			final BluetoothManager bluetoothManager = (BluetoothManager) (context.getSystemService(Context.BLUETOOTH_SERVICE));	
			bluetoothAdapter = bluetoothManager.getAdapter();
			
			return 0;
		}
		
		return 1;
	}
	
	@Override
	public boolean isEnabled() {
		return LocationServiceConfig.beaconEnabled;
	}

	@Override
	public String getName() {
		return logTag;
	}
	
	@SuppressLint("NewApi")
	public boolean hasBleFeature(Context ctx) {
		return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * Returns 0 when the scan started, 1 when the adapter refused it and 2 when Bluetooth is not
	 * available. Records are cleared so older readings do not mix into the first batch. The
	 * watchdog and state receiver are set up before the availability check, so they are active
	 * even after result 2 and stop is still needed.
	 */
	@Override
	@TargetApi(18)
	public int start() {
		records.clear();
		
		handler.postDelayed(timeoutChecker, 200);
		this.context.registerReceiver(stateReceiver, buildStateFilter());
		
		if (!isAvailable(context)) {
			return 2;
		}
		
		if (bluetoothAdapter.startLeScan(BeaconScanner.scanCallback)) {
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * True only when both BLUETOOTH and BLUETOOTH_ADMIN are granted to this package.
	 */
	@SuppressLint("NewApi")
	public boolean hasBluetoothPermission(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int permission = pm.checkPermission(android.Manifest.permission.BLUETOOTH, ctx.getPackageName());
		int adminPermission = pm.checkPermission(android.Manifest.permission.BLUETOOTH_ADMIN, ctx.getPackageName());

		int grant = PackageManager.PERMISSION_GRANTED;

		return permission == grant && adminPermission == grant;
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
	 * and the catch absorbs it, so stop can run twice or after a failed start; it returns 0 every
	 * time.
	 */
	@Override
	public int stop() {
		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(BeaconScanner.scanCallback);
		}
		
		handler.removeCallbacks(timeoutChecker);
		
		if (stateReceiver != null) {
			try {
				context.unregisterReceiver(stateReceiver);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return 0;
	}

	private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

	/**
	 * Missing permissions are treated the same as a disabled or absent adapter.
	 */
	@SuppressLint("NewApi")
	@TargetApi(5)
	public boolean isBluetoothEnabled(Context ctx) {
		if (!hasBluetoothPermission(ctx)) {
			return false;
		}

		final BluetoothManager bluetoothManager = (BluetoothManager) (ctx.getSystemService(Context.BLUETOOTH_SERVICE));
		BluetoothAdapter tmp = bluetoothManager.getAdapter();
		 
		if (tmp == null || (!tmp.isEnabled())) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * stop returns 0 every time, so the result is 1 only when start fails. start posts the
	 * watchdog again, which keeps the watchdog cycle going after a restart.
	 */
	public int restart() {
		int stopResult = stop();

		if (start() != 0 || stopResult != 0) {
			return 1;
		}

		return 0;
	}

	/**
	 * enable() only requests the switch and reports whether the request was accepted, so true does
	 * not mean the adapter is already on.
	 */
	@SuppressLint("NewApi")
	@TargetApi(5)
	public boolean enableBluetooth(Context ctx) {
		final BluetoothManager bluetoothManager = (BluetoothManager)ctx.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter tmp = bluetoothManager.getAdapter();

		if (tmp.getState() != BluetoothAdapter.STATE_ON) {
			if (!tmp.enable()) {
				return false;
			}
			else {
				return true;
			}
		}

		return true;
	}
	
	@SuppressLint("NewApi")
	public boolean isBleSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	/**
	 * Turns each summed record into its average using integer division, which truncates toward
	 * zero (e.g. -196 / 3 gives -65), and resets count to 1. It returns the same record objects,
	 * skipping entries with count 0, and clears the map so the next window starts empty.
	 */
	public ArrayList<BeaconMacRssRecord> collectRecords() {
		ArrayList<BeaconMacRssRecord> copy = new ArrayList<BeaconMacRssRecord>();
		Set<String> keys = records.keySet();
		for (String key : keys) {
			BeaconMacRssRecord value = records.get(key);
			if (value.count == 0) {
				continue;
			}

			value.rssi /= value.count;
			value.count = 1;
			copy.add(value);
		}

		records.clear();
		return copy;
	}	
}
