/*
 * Treats the accelerometer, magnetometer and orientation sensors as one sensor source and feeds
 * their events through ImuEventListener. init caches the config enabled flag, whether all three
 * sensors exist, and the SensorManager. start and stop rely on those cached values, so init must
 * run first, and a config change takes effect only at the next init. start registers the shared
 * listener once per sensor at its configured rate, and stop unregisters the same three.
 */
package com.velsanix.navigation.location.services.sensors.imu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velsanix.navigation.location.services.LocationServiceConfig;
import com.velsanix.navigation.location.services.sensors.source.SensorSource;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(3)
public class IMUManager implements SensorSource {
	
	public static final String TAG = "IMUManager";
	private static IMUManager instance = null;
	
	public static IMUManager getInstance() {
		if (instance == null) {
			instance = new IMUManager();
		}

		return instance;
	}
	
	/**
	 * Latest orientation azimuth, written from values[0] of each orientation event by
	 * ImuEventListener and shared statically.
	 */
	public static float heading = 0;
	
	private  Sensor accelerometer = null;
	private  Sensor orientation = null;
	private  Sensor magnetometer = null;
	private  Sensor gyroscope = null;
	private  Sensor rotationVector = null;
	private boolean sensorsAvailable;
	private Context context = null;

	/**
	 * Copied from config in init, and start and stop return 1 while it is false; isEnabled instead
	 * reads config directly.
	 */
	private boolean enabled = true;
	
	@SuppressLint("NewApi")
	final SensorEventListener listener = new ImuEventListener(this);
	private SensorManager sensorManager = null;

	/**
	 * Available only when the device lists an accelerometer, a magnetic field sensor and an
	 * orientation sensor; if any one is missing the result is false.
	 */
	@Override
	public boolean isAvailable(Context ctx) {
		SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> mDList = sm.getSensorList(Sensor.TYPE_ALL);
		boolean hasAcce = false;
		boolean hasMagne = false;
		boolean hasOri = false;
		
		for (Sensor s : mDList) {	
			if (s.getType() == Sensor.TYPE_ACCELEROMETER) {
				hasAcce = true;
			}
			else if (s.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				hasMagne = true;
			}
			else if (s.getType() == Sensor.TYPE_ORIENTATION) {
				hasOri = true;
			}	
		}
		
		if (!hasAcce || !hasMagne || !hasOri) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public int init(Context ctx) {
		context = ctx;
		enabled = LocationServiceConfig.imuEnabled;
		sensorsAvailable = isAvailable(ctx);
		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		// Returns 0 when all three sensors exist, else 1; the SensorManager is cached in both
		// cases.
		return !sensorsAvailable ? 1 : 0;
	}
		
	@Override
	public boolean isEnabled() {
		return LocationServiceConfig.imuEnabled;
	}

	@Override
	public String getName() {
		return TAG;
	}

	/**
	 * Returns 1 without registering anything when disabled or sensors are missing, else 0; each
	 * sensor gets its own sampling delay from LocationServiceConfig.
	 */
	@Override
	public int start() {
		if (!enabled || !sensorsAvailable) {
			return 1;
		}
		
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		sensorManager.registerListener(listener, accelerometer, LocationServiceConfig.accelDelay);
		sensorManager.registerListener(listener, magnetometer, LocationServiceConfig.magnetDelay);
		sensorManager.registerListener(listener, orientation, LocationServiceConfig.orientationDelay);
		
		return 0;
	}

	/**
	 * Returns 1 under the same conditions as start, so an init between the two that changes
	 * enabled decides whether unregistering happens.
	 */
	@Override
	public int stop() {
		if (!enabled || !sensorsAvailable) {
			return 1;
		}
		sensorManager.unregisterListener(listener, accelerometer);
		sensorManager.unregisterListener(listener, magnetometer);
		sensorManager.unregisterListener(listener, orientation);
		
		return 0;
	}

	/**
	 * Only drops cached references and does not unregister the listener, so stop must come first;
	 * starting again afterwards needs init to restore sensorManager.
	 */
	public void release() {
		if (sensorManager != null) {
			sensorManager = null;
		}

		if (accelerometer != null) {
			accelerometer = null;
		}

		if (magnetometer != null) {
			magnetometer = null;
		}

		if (orientation != null) {
			orientation = null;
		}

		if (gyroscope != null) {
			gyroscope = null;
		}

		if (rotationVector != null) {
			rotationVector = null;
		}
	}
}
