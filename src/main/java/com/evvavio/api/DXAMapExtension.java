/*
 * Hooks AMap into the host framework through a singleton created on first use. The nested listener
 * sends the location-manager init hook to createAMapLocation, which puts an AMapLocationProvider
 * in place of the outdoor locator. It sends the controller init hook to createAMapController,
 * which registers page factories by name. It shows a toast for four map-data states. Its other
 * callbacks do nothing, and onPageGoBack returns true for every page.
 */
package com.evvavio.api;

import android.content.Context;
import android.widget.Toast;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.map.factory.DXFactoryManager;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.amap.AMapLocationProvider;
import com.evvavio.views.AmapPageFactory;
import com.evvavio.views.CodePageFactory;
import com.evvavio.views.CollapsePageFactory;
import com.evvavio.views.CommonPageFactory;
import com.evvavio.views.DetailPageFactory;
import com.evvavio.views.ExtraPageFactory;
import com.evvavio.views.ListPageFactory;
import com.evvavio.views.MapPageFactory;
import com.evvavio.views.NavigationPageFactory;
import com.evvavio.views.QueryPageFactory;
import com.evvavio.views.SearchPageFactory;
import com.evvavio.views.SimplePageFactory;
import com.evvavio.views.SimulationPageFactory;
import com.evvavio.views.TimerPageFactory;
import com.evvavio.views.TrackPageFactory;
import com.evvavio.views.WrapperPageFactory;

import java.util.HashMap;
import java.util.List;

/**
 * 设置高德地图和高德定位
 *
 */
public class DXAMapExtension {
	
	private static DXAMapExtension __instance = null;	
	private String mAmapKey = "";
	
	/**
	 * A host can pass this ready-made listener to get AMap location and pages without writing its
	 * own.
	 */
	public static class OnEvvaVioListenerImpl implements DXEvvaVioListener {

		@Override
		public void onChangeBuildingBtnClicked() {
		}

		@Override
		public void onMapConfigDataStateChanged(Context context, int state) {
			// Only these four state values show a toast; any other state is ignored.
			if(state ==  AppConstants.MAP_DATA_ERROR){
				Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
			}else if (state == AppConstants.MAP_DATA_DOWNLOADED){
				Toast.makeText(context, "数据已下载", Toast.LENGTH_SHORT).show();
			}else if (state ==  AppConstants.MAP_DATA_UPDATED){
				Toast.makeText(context, "数据已更新", Toast.LENGTH_SHORT).show();
			}else if (state ==  AppConstants.MAP_DATA_UPDATING){
				Toast.makeText(context, "数据更新中", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onShareBtnClicked(String pageTitle,
				HashMap<String, String> pageParamsDic) {
		}

		@Override
		public void onLocationManagerInit(DXIntegratedLocationManager locationManager) {
			// Goes through the singleton, so every listener instance acts on the same extension.
			DXAMapExtension.getInstance().createAMapLocation(locationManager);
		}
		
		@Override
		public void onMapControllerInit(DXFactoryManager amapFactory) {
			DXAMapExtension.getInstance().createAMapController(amapFactory);
		}

		@Override
		public boolean onPageGoBack(int pageId) {
			// Returns true for every page id, whatever the page.
			return true;
		}

		@Override
		public void onBuildingDecided(List<DXBuildingInfo> buildingList) {
		}

		@Override
		public void onDidEnterRegion(String nearestBDCode) {
		}

		@Override
		public void onDidExitRegion(String nearestBDCode) {
		}

		@Override
		public void onPositionChanged(DXLocationPoint locationInfo) {
		}
	}

	public DXAMapExtension(){
		
	}
	
	public static DXAMapExtension getInstance() {
		
        if (__instance == null) {
        	__instance = new DXAMapExtension();
        }
         
		return __instance;
	}
	
	public void SetKey(String key){
		// Only stored; nothing in this class reads the key.
		mAmapKey = key;
	}
		
	/**
	 * Maps each name to a new factory instance on every call, so calling it again registers fresh
	 * instances under the same 16 names.
	 */
	public void createAMapController(DXFactoryManager ctrlFactory){

		ctrlFactory.registerFactory("amap", new DetailPageFactory());
		ctrlFactory.registerFactory("amapPoi", new SearchPageFactory());
		ctrlFactory.registerFactory("amapDriveNavi", new WrapperPageFactory());
		ctrlFactory.registerFactory("amapDriveSimulate", new TimerPageFactory());
		ctrlFactory.registerFactory("amapBusNavi", new QueryPageFactory());
		ctrlFactory.registerFactory("amapBusSimulate", new MapPageFactory());
		ctrlFactory.registerFactory("amapWalkNavi", new NavigationPageFactory());
		ctrlFactory.registerFactory("amapWalkSimulate", new SimulationPageFactory());
		ctrlFactory.registerFactory("amapTaxiNavi", new ListPageFactory());
		ctrlFactory.registerFactory("amapTaxiSimulate", new CodePageFactory());
		ctrlFactory.registerFactory("amapSubwayNavi", new SimplePageFactory());
		ctrlFactory.registerFactory("amapSubwaySimulate", new ExtraPageFactory());
		ctrlFactory.registerFactory("ABRouteNavi", new CommonPageFactory());
		ctrlFactory.registerFactory("ABRouteSimulate", new CollapsePageFactory());
		ctrlFactory.registerFactory("amapRoute", new TrackPageFactory());
		ctrlFactory.registerFactory("AMap_Select_Point", new AmapPageFactory());
    }
	
	public void createAMapLocation(DXIntegratedLocationManager ilManager) {
		
	 	// The existing outdoor manager is unregistered first, so the AMap provider takes its place
	 	// instead of sitting beside it.
	 	ilManager.unregisterOutdoorLocationManager();
	 	ilManager.registerOutdoorLocationManager(new AMapLocationProvider());
	}
}
