/*
 * Receives finished LocationFix results.
 */
package com.soldalix;

/**
 *
 * 位置信息接收器接口
 * 
 */
public interface LocationReceiver {
	public void onLocationReceived(LocationFix location);
}
