/*
 * Callbacks the host uses to hand control to an integrator: button clicks, page back, init hooks
 * for the location manager and page factory manager, position updates, map data state, region
 * entry and exit, and the buildings decided on.
 */
package com.evvavio.api;

import android.content.Context;

import com.velsanix.map.factory.DXFactoryManager;
import com.soldalix.DXIntegratedLocationManager;

import java.util.HashMap;
import java.util.List;

/**
 * 建筑物选取的监听器类
 * 
 */
public interface DXEvvaVioListener {
	public void onChangeBuildingBtnClicked();

	public void onShareBtnClicked(String pageTitle,
			HashMap<String, String> pageParamsDic);

	public boolean onPageGoBack(int maxLevel);

	/**
	 * Lets an implementation swap in its own outdoor locator, as DXAMapExtension does.
	 */
	public void onLocationManagerInit(
			DXIntegratedLocationManager levelLocationManager);

	public void onMapControllerInit(DXFactoryManager ctrlFactory);

	public void onPositionChanged(DXLocationPoint locationInfo);

	public void onMapConfigDataStateChanged(Context ctx, int type);

	/**
	 * 进入区域回调方法
	 */
	void onDidEnterRegion(String nearestBDCode);

	public void onBuildingDecided(List<DXBuildingInfo> buildingInfoList);
	
	/**
	 * 退出区域回调方法
	 */
	void onDidExitRegion(String nearestBDCode);
}
