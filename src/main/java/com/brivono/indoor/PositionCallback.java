package com.brivono.indoor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.velsanix.navigation.location.common.PositionResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class PositionCallback implements com.velsanix.navigation.location.common.PositionResultListener {
	final IndoorLocator locator;

	WeakReference<Activity> activityRef = null;

	public PositionCallback(IndoorLocator locator, Activity act) {
		this.locator = locator;
		activityRef = null;
		activityRef = new WeakReference<Activity>(act);
	}

	@Override
	public void onStatusChanged(int error) {

		// Codes 0 to 3 map to status, result and error messages; other codes send nothing.
		if (locator.handler == null)
			return;
		switch (error) {
		case 0:

			locator.handler.sendEmptyMessage(IndoorLocator.MSG_STATUS);
			break;
		case 1: {

			locator.handler.sendEmptyMessage(IndoorLocator.MSG_RESULT);
			break;
		}
		case 2: {

			locator.handler.sendEmptyMessage(IndoorLocator.MSG_ERROR);
			break;
		}
		case 3: {

			locator.handler.sendEmptyMessage(IndoorLocator.MSG_ERROR);
		}
		}
	}

	@Override
	public void onPositionResult(PositionResult pr) {
		// Drops the fix once the activity is collected or when x or y is zero.
		if (activityRef.get() != null && 0 != pr.x && 0 != pr.y) {
			if (pr.z != 0)
				pr.status = 1;
			Message msg = new Message();
			msg.what = IndoorLocator.MSG_RESULT;
			Bundle data = new Bundle();
			ArrayList<PositionResult> list = new ArrayList<PositionResult>();
			list.add(pr);
			// Keys must match what handleResult reads: "List" and "Data" plus msg.what.
			msg.getData().putParcelableArrayList("List" + msg.what, list);
			msg.getData().putParcelable("Data" + msg.what, pr);
			// Null after stop(), so late results are discarded.
			if (locator.handler != null)
				locator.handler.sendMessage(msg);
		}

	}
}
