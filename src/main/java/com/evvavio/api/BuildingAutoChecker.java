/*
 * Works out which known buildings the device is at. StartBuildingCheck reports that the check has
 * started and fetches the building list from the configured server. On success, LocationCheckTask
 * polls the integrated location manager every 200 ms until it gets a usable fix. Buildings whose
 * radius covers that fix are returned. If none match, the point is reverse-geocoded and buildings
 * are matched by city code instead. Fetch failure, JSON failure, timeout and the geocode result
 * each end with OnBuildingAutoCheckFinished; the failure paths pass an empty list.
 */
package com.evvavio.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.ConfigManager;
import com.velsanix.foundation.utils.HttpFileUtils;
import com.velsanix.foundation.utils.JsonUtil;
import com.velsanix.foundation.utils.UrlBuilder;
import com.velsanix.foundation.utils.UrlSigner;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.LocationFix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查当前位置属于哪个建筑物
 * 
 */
public class BuildingAutoChecker implements GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Filled by handleBuildingDataSuccess; handleLocateSuccess and onRegeocodeSearched read it, so
	 * they depend on a successful fetch having happened first.
	 */
	private List<DXBuildingInfo> m_buildingInfoList = null;
	private BuildingAutoCheckListener m_buildingAutoCheckListener = null;

	private GeocodeSearch mgeocoderSearch = null;
	private Context m_context = null;

	public BuildingAutoChecker(Context context) {
		super();
		m_context = context;
	}

	public void SetBuildingAutoCheckListener(
			BuildingAutoCheckListener buildingAutoCheckListener) {
		m_buildingAutoCheckListener = buildingAutoCheckListener;
	}

	/**
	 * The geocode search is created once and reused, but every call fetches the building list
	 * again.
	 */
	public void StartBuildingCheck() {
		if (mgeocoderSearch == null) {
			mgeocoderSearch = new GeocodeSearch(m_context);
			mgeocoderSearch.setOnGeocodeSearchListener(this);
		}

		if (m_buildingAutoCheckListener != null) {
			m_buildingAutoCheckListener.OnBuildingAutoCheckStarted();
		}

		getBuildingInfo();
	}

	@SuppressLint("HandlerLeak")
	private void getBuildingInfo() {
		// The request URL is the server URL plus the token parameter, then signed as a GET with an
		// empty body.
		String url = UrlBuilder.appendParameter(
				ConfigManager.getInstance().getServerUrl(), "token",
				ConfigManager.getInstance().getToken());
		url = UrlSigner.sign(url, "get", "");
		
		// A no-argument Handler binds to the calling thread's Looper, so fetch results are handled
		// on the thread that started the check.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == AppConstants.MSG_REQUEST_SUCCESS) {

					try {
						Bundle bundle = msg.getData();
						String resultString = bundle.getString("result");
						// An empty response body is treated the same as a failed request.
						if (resultString.length() == 0) {
							handleBuildingDataFailed();
						} else {				
							// basePath is read once and copied into every entry so each building
							// carries it.
							String path = JsonUtil.getJsonString(resultString, "basePath");
							String fileList = JsonUtil.getJsonString(resultString, "filelist");
							List<DXBuildingInfo> buildingInfoList = new ArrayList<DXBuildingInfo>();
							
							// A malformed filelist throws JSONException, which the catch below
							// reports as failure; optString gives an empty string for absent
							// fields.
							JSONArray jsonArray = new JSONArray(fileList);
							for (int i = 0; i < jsonArray.length(); ++i) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								DXBuildingInfo buildingInfo = new DXBuildingInfo();
								buildingInfo.setBdid(jsonObject.optString("bdid"));
								buildingInfo.setCn_name(jsonObject.optString("cn_name"));
								buildingInfo.setCat(jsonObject.optString("cat"));
								buildingInfo.setAddress(jsonObject.optString("address"));
								buildingInfo.setIcon(jsonObject.optString("icon"));
								buildingInfo.setPath(jsonObject.optString("path"));
								buildingInfo.setDescribe(jsonObject.optString("describe"));
								// setLocation also parses the "lon,lat,range" text into the
								// numbers used by checkLatLon.
								buildingInfo.setLocation(jsonObject.optString("location"));
								buildingInfo.setCitycode(jsonObject.optString("citycode"));
								buildingInfo.setBasePath(path);
						
								buildingInfoList.add(buildingInfo);
							}							
							
							handleBuildingDataSuccess(buildingInfoList);
						}
					} catch (JSONException exception) {
						handleBuildingDataFailed();
					}
				} else {
					handleBuildingDataFailed();
				}
			}

		};
		HttpFileUtils.startTextFetchByUrl(url, handler);
	}

	/**
	 * Runs first at once and then reschedules itself 200 ms apart. Run 101 exceeds maxCheckTimes
	 * and reports failure, so the wait lasts about 100 × 200 ms = 20 s.
	 */
	class LocationCheckTask implements Runnable {

		public LocationCheckTask(BuildingAutoChecker buildingAutoChecker) {
			mChecker = buildingAutoChecker;
			checkTimes = 0;
			maxCheckTimes = 100;
		}

		public void run() {
			checkTimes++;
			if (checkTimes > maxCheckTimes) {
				mChecker.handleLocateFailed();
				mChecker.handler.removeCallbacks(this);
			} else {
				LocationFix locationFix = DXIntegratedLocationManager.getInstance().mLocationResult;
				// Only a fix with longitude between 73 and 136 and latitude between 3 and 54
				// counts; anything else, including a 0,0 fix, leads to another poll.
				if (locationFix.longitude < 136.0
						&& locationFix.longitude > 73.0
						&& locationFix.latitude < 54
						&& locationFix.latitude > 3) {
					mChecker.handleLocateSuccess(
							locationFix.longitude,
							locationFix.latitude);
					mChecker.handler.removeCallbacks(this);
				} else {
					mChecker.handler.postDelayed(this, 200);
				}
			}
		}

		final BuildingAutoChecker mChecker;
		int checkTimes;
		int maxCheckTimes;
	}

	private LocationCheckTask mLocateCheckTask = null;
	/**
	 * Created on the thread that constructs the checker, so the polling task runs on that thread's
	 * Looper.
	 */
	Handler handler = new Handler();

	final void handleBuildingDataFailed() {
		if (m_buildingAutoCheckListener != null) {
			List<DXBuildingInfo> buildingInfoList = new ArrayList<DXBuildingInfo>();
			m_buildingAutoCheckListener
					.OnBuildingAutoCheckFinished(buildingInfoList);
		}
	}

	final void handleBuildingDataSuccess(List<DXBuildingInfo> buildingInfoList) {

		m_buildingInfoList = buildingInfoList;

		// Each successful fetch starts a new task with its counter back at zero.
		mLocateCheckTask = new LocationCheckTask(this);
		handler.post(mLocateCheckTask);
	}

	final void handleLocateFailed() {
		if (m_buildingAutoCheckListener != null) {
			List<DXBuildingInfo> buildingInfoList = new ArrayList<DXBuildingInfo>();
			m_buildingAutoCheckListener
					.OnBuildingAutoCheckFinished(buildingInfoList);
		}
	}

	final void handleLocateSuccess(double lon, double lat) {
		List<DXBuildingInfo> buildingInfoList = new ArrayList<DXBuildingInfo>();
		// A building matches when the fix lies within its range of its center; more than one
		// building can match.
		for (int i = 0; i < m_buildingInfoList.size(); i++) {
			DXBuildingInfo buildingInfo = m_buildingInfoList.get(i);

			if (buildingInfo.checkLatLon(lon, lat)) {
				buildingInfoList.add(buildingInfo);
			}
		}

		if (buildingInfoList.size() == 0) {
			// LatLonPoint takes latitude first, the reverse of the lon, lat order used in this
			// class. The query uses a 200 radius and AMap coordinates, and the answer arrives in
			// onRegeocodeSearched.
			LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
					GeocodeSearch.AMAP);
			mgeocoderSearch.getFromLocationAsyn(query);
		} else {
			if (m_buildingAutoCheckListener != null) {
				m_buildingAutoCheckListener
						.OnBuildingAutoCheckFinished(buildingInfoList);
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		List<DXBuildingInfo> buildingInfoList = new ArrayList<DXBuildingInfo>();

		// A null result or address leaves cityCode null; equalsIgnoreCase(null) returns false, so
		// the listener gets an empty list.
		RegeocodeAddress regeocodeAddress = result == null ? null : result.getRegeocodeAddress();

		String cityCode = regeocodeAddress == null ? null : regeocodeAddress.getCityCode();

		for (int i = 0; i < m_buildingInfoList.size(); i++) {
			DXBuildingInfo buildingInfo = m_buildingInfoList.get(i);

			if (buildingInfo.getCitycode().equalsIgnoreCase(cityCode)) {
				buildingInfoList.add(buildingInfo);
			}
		}

		if (m_buildingAutoCheckListener != null) {
			m_buildingAutoCheckListener
					.OnBuildingAutoCheckFinished(buildingInfoList);
		}
	}
}
