/*
 * Receives indoor positions as raw PositionResult values.
 */
package com.soldalix;

import com.velsanix.navigation.location.common.PositionResult;

/**
 *
 * 室内位置定位监听器的接口
 * 
 */
public interface IndoorLocationListener {
	public void onIndoorLocationUpdate(PositionResult position);
}
