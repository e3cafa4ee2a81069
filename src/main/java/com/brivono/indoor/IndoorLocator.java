package com.brivono.indoor;

import android.app.Activity;
import android.os.Handler;

import com.soldalix.IndoorLocationListener;
import com.soldalix.LocationFix;

public class IndoorLocator {

	public static final String MODULE_NAME = "IndoorLocation";

	public static final int MSG_RESULT = 13;
	public static final int MSG_ERROR = 400;
	public static final int MSG_STATUS = 401;
	public static final int MSG_RESUME = 24;

	public static final int MSG_GEO_601 = 601;
	public static final int MSG_GEO_602 = 602;
	public static final int MSG_GEO_NAME = 603;
	public static final int MSG_GEO_NAME_ALT = 604;
	public static final int MSG_STATUS_501 = 501;
	public static IndoorLocator instance = null;
	private LocationFix locationConfig;

	/**
	 * Lazily creates one shared instance on first call.
	 */
	public static IndoorLocator getInstance() {
		if (instance == null) {
			instance = new IndoorLocator();
		}
		return instance;
	}

	com.velsanix.navigation.location.manager.PositionManager positionManager = com.velsanix.navigation.location.manager.PositionManager.getInstance();// 定位服务；

	private PositionCallback positionListener = null;
	IndoorLocationListener indoorListener = null;

	public Handler handler = null;

	/**
	 * Must run before start(), which hands positionListener to the position manager.
	 */
	public void setListener(IndoorLocationListener indoorListener) {
		this.indoorListener = indoorListener;

		positionListener = new PositionCallback(this, (Activity) com.velsanix.core.Initializer.getContext());// 定位结果监听；
		positionManager = com.velsanix.navigation.location.manager.PositionManager.getInstance();
	}

	public void start(String projectId) {

		positionManager.setProjectId(projectId);// 设置addr；

		// A new handler per start; stop() nulls it so later position results are dropped.
		handler = new LocationHandler(this);

		positionManager.init(com.velsanix.core.Initializer.getContext(), handler, positionListener);
		positionManager.startLocating();
	}

	public void release() {

		stop();
		positionManager.cleanup();

		try {
			// Blocks the caller about one second after cleanup; an interrupt is only printed.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	public void stop() {
		handler = null;
		positionManager.stopLocating();
		positionManager.cleanup();
	}

}
