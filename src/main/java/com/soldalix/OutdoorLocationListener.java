/*
 * Receives outdoor LocationFix updates, such as those AMapLocationProvider sends.
 */
package com.soldalix;

/**
 *
 * 室外位置定位监听器的接口
 * 
 */
public interface OutdoorLocationListener {
	public void onOutdoorLocationUpdate(LocationFix location);
}
