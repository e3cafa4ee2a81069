/*
 * Forwards raw sensor values to LocalizationHandler.putSensorData with a code for each sensor
 * kind: 5 for accelerometer, 8 for magnetic field and 7 for orientation. Orientation events also
 * update IMUManager.heading before they are forwarded. Events from other sensor types produce no
 * output.
 */
package com.velsanix.navigation.location.services.sensors.imu;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.velsanix.navigation.location.services.main.offline.LocalizationHandler;

class ImuEventListener implements SensorEventListener {

	final IMUManager manager;

	ImuEventListener(IMUManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			LocalizationHandler.putSensorData(event.values, 5);
		}

		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			LocalizationHandler.putSensorData(event.values, 8);
		}

		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			IMUManager.heading = event.values[0];
			LocalizationHandler.putSensorData(event.values, 7);
		}

		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {

		}

		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {

		}
	}
}
