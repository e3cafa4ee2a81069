/*
 * Singleton that runs a POI text search around a given point and reports the hits through a
 * SearchCallback. search stores the callback, builds a JSON request body, signs the URL and starts
 * the HTTP request. The reply goes to SearchHandler, which calls parseResults and then the
 * listener stored at that moment. parseResults turns each returned POI into a SearchResult that
 * carries its distance from the current located position.
 */
package com.evvavio.navigation;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsanix.foundation.utils.GeoUtils;
import com.velsanix.foundation.utils.HttpFileUtils;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.foundation.utils.Point2;
import com.velsanix.foundation.utils.UrlSigner;
import com.soldalix.DXIntegratedLocationManager;

import java.util.ArrayList;
import java.util.List;

public class SearchManager {
	public SearchCallback listener = null;

	/**
	 * Android binds this handler to the Looper of the thread that first calls getInstance, so
	 * replies are handled on that thread.
	 */
	Handler handler = new SearchHandler(this);

	private static SearchManager instance = null;
	public static SearchManager getInstance(){
		if(instance == null){
			instance = new SearchManager();
		}
		return instance;
	}
	/**
	 * Distances are measured from the location manager's current fix, not from the point passed to
	 * search. A parse error ends the loop and returns the hits built so far, which SearchHandler
	 * reports as no result if none were built.
	 */
	public static List<SearchResult> parseResults(String content){
		double longitude = DXIntegratedLocationManager.getInstance().mLocationResult.longitude;
		double latitude = DXIntegratedLocationManager.getInstance().mLocationResult.latitude;
		List<SearchResult> results = new ArrayList<SearchResult>();
	    try {
			JSONArray pois = JSONArray.parseArray(content);
			for(Object item : pois) {
				JSONObject poi = (JSONObject) item;
		    	double lon = poi.getDoubleValue("lon");
		    	double lat = poi.getDoubleValue("lat");
		    	String name = poi.getString("text");
		    	poi.getString("cityname");
		    	poi.getString("adname");
		    	String address = poi.getString("address");

		    	double distance = GeoUtils.calculateDistance(longitude, latitude, lon, lat);
		    	
		    	results.add(new SearchResult(name, new Point2(lon, lat), address, distance));
		    }
		} catch (Exception e) {}
		return results;
	}
	public void search(Point2 userLocation, String query, SearchCallback callback){
		// The listener is replaced on every call, so a reply to an earlier search is delivered to
		// the most recent callback.
		listener = callback;

		String url = MapConfig.getInstance().searchUrl;
		// 转义查询文本，避免破坏 JSON 请求体
		String safeQuery = query == null ? null : query.replace("\\", "\\\\").replace("\"", "\\\"");
		String body = "{\"city\":\"010\",\"bdid\":\"" + MapConfig.getInstance().bdId + "\",\"key\":\"YOUR_API_KEY\",\"src\":\"1\",\"text\":\"" + safeQuery
				+ "\",\"type\":\"1\",\"ct\":\"" + MapConfig.getInstance().searchPageCount + "\",\"sr\":\"1\",\"sortrule\":\"weight\",\"location\":\"" + userLocation.coordX + "," + userLocation.coordY + "\",\"radius\":\"50000\"}";


		// The URL is signed over the exact body string that is posted, so the body must not change
		// after this step.
		url = UrlSigner.sign(url, "post", body);
		HttpFileUtils.startFileDownload(this.handler,url, body,"UTF-8");
	}

	public void setListener(SearchCallback listener){
		this.listener = listener;
	}
}
