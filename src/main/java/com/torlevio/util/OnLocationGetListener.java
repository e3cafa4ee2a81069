/*
 * Callback pair delivering a PositionEntity, through onLocationGet or onRegecodeGet.
 */
package com.torlevio.util;

public interface OnLocationGetListener {
	public void onLocationGet(PositionEntity position);
	public void onRegecodeGet(PositionEntity position);
}
