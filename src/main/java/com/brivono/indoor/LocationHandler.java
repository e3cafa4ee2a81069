package com.brivono.indoor;

import android.os.Handler;
import android.os.Message;

import com.velsanix.navigation.location.common.PositionResult;

import java.util.ArrayList;

/*
 * 返回信息类；
 */
class LocationHandler extends Handler {
	final IndoorLocator locator;

	LocationHandler(IndoorLocator locator) {
		this.locator = locator;
	}

	/**
	 * Counts invalid fixes; a valid result does not reset it.
	 */
	int invalidCount = 0;

	/**
	 * Keys are "List" and "Data" plus msg.what, e.g. "List13"; an empty MSG_RESULT carries no list
	 * and is skipped.
	 */
	void handleResult(Message msg, String flag, String logmsg) {
		@SuppressWarnings("unchecked")
		ArrayList<PositionResult> list = msg.getData().getParcelableArrayList("List" + msg.what);

		if (list != null) {
			PositionResult result = (PositionResult) msg.getData().getParcelable("Data" + msg.what);
			// x=0, y=0, z=-99 marks an invalid fix, counted instead of delivered.
			if (result.x == 0 && result.y == 0 && result.z == -99) {
				// 无效定位结果计数，达到10次后归0；
				invalidCount++;
				if (invalidCount >= 10) {
					invalidCount = 0;
				}
			} else {
				locator.indoorListener.onIndoorLocationUpdate(result);
			}
		}

	}

	@Override
	public void handleMessage(Message msg) {

		// Codes -1, 5, MSG_STATUS and MSG_STATUS_501 are ignored; MSG_RESUME restarts locating.
		if (msg.what != -1 && msg.what != IndoorLocator.MSG_STATUS && msg.what != 5) {
			if (msg.what == IndoorLocator.MSG_RESUME) {

				locator.positionManager.startLocating();

			} else if (msg.what != IndoorLocator.MSG_STATUS_501) {
				// 定位
				if (msg.what == IndoorLocator.MSG_RESULT) {
					handleResult(msg, "RETURNED", "300");
				} else if (msg.what == IndoorLocator.MSG_ERROR) {

				} else if (msg.what == IndoorLocator.MSG_GEO_NAME) {
					String searchs = "" + msg.getData().getString("GeoName");
					
					
				} else if (msg.what == IndoorLocator.MSG_GEO_NAME_ALT) {
					String searchs = "" + msg.getData().getString("GeoName");
					

				}
			}
		}
	}

}
