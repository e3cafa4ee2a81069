/*
 * Turns AMap location callbacks into LocationFix updates for the outdoor listener.
 * setLocationSource stores the listener and builds a new client set to continuous high-accuracy
 * mode. onStart and onStop start and stop that client, and the started flag keeps repeat calls
 * from doing anything. setLocationSource must run before onStart, because client is only created
 * in initClient.
 */
package com.evvavio.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velsanix.core.Initializer;
import com.brivono.indoor.LocatorBase;
import com.soldalix.LocationFix;
import com.soldalix.OutdoorLocationListener;

/**
 *
 * 高德地图定位Provider
 *
 */
public class AMapLocationProvider extends LocatorBase implements AMapLocationListener
{
	public AMapLocationProvider(){
	}

	@Override
	public void onStart() {
		if(!started){
			started = true;
			client.startLocation();
		}
	}
	
	@Override
	public void setLocationSource(OutdoorLocationListener source){
		super.setLocationSource(source);
		// Each call builds a new client and clears started, so the next onStart starts this new
		// client.
		initClient();
	}
	
	@Override
	public void onStop() {
		if(started){
			started = false;
			client.stopLocation();
		}
	}

	@Override
	public boolean isRunning() {
		return started;
	}
	
	private void initClient(){
		client = new AMapLocationClient(Initializer.getContext());
		client.setLocationListener(this);

		clientOption = new AMapLocationClientOption();
		clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		clientOption.setOnceLocation(false);
		client.setLocationOption(clientOption);
		
		// Reset so that onStart, which does nothing while started is true, will start the client
		// just built.
		started = false;
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null results and results with an error code are dropped without telling the listener.
		if (amapLocation != null) {
			// 定位成功的
			if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				double latitude = amapLocation.getLatitude();
				double longitude = amapLocation.getLongitude();
				
				LocationFix lf = new LocationFix();
				lf.setLongitude(longitude);
				lf.setLatitude(latitude);
				lf.setState(0);
				lf.setSourceType(100);
				lf.accuracy = amapLocation.getAccuracy();
				
				// A fix that arrives before a listener is set is discarded.
				if(locationSource != null){
					locationSource.onOutdoorLocationUpdate(lf);
				}
			}
		}
	}

	private boolean started = false;
	private AMapLocationClientOption clientOption;
	private AMapLocationClient client;
}
