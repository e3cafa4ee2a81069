package com.brivono.indoor;

import com.soldalix.OutdoorLocationListener;

/**
 * Defaults do nothing and isRunning() always reports false.
 */
public class LocatorBase {
	protected OutdoorLocationListener locationSource = null;

	public void onStart() {

	}

	public void onStop() {

	}

	public boolean isRunning() {
		return false;
	}

	public void setLocationSource(OutdoorLocationListener locationSource) {

		this.locationSource = locationSource;
	}

}
