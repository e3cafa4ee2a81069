/*
 * Lazily created singleton that receives route results and forwards them to one registered
 * RouteListener. A nonzero code is reported as an error, using a fixed message when the result's
 * message is null or blank. A zero code has its data parsed by RouteParser into an overlay item,
 * which is then delivered. With no listener set, results are dropped.
 */
package com.evvavio.navigation;

import android.content.Context;

import com.amap.api.services.route.RouteSearch;
import com.evvavio.overlay.OverlayItem;
import com.evvavio.overlay.RouteParser;

import org.json.JSONObject;

public class RoutePlanner implements RouteCallback {
	private static RoutePlanner instance = null;
	public RouteListener callback = null;
	public RouteSearch routeSearch = null;
	
	public static RoutePlanner getInstance(){
		if(instance == null){
			instance = new RoutePlanner();
		}
		return instance;
	}
	public void init(Context context){
		// RouteSearch is created only here, so init must run with a Context before routeSearch is
		// read.
		routeSearch = new RouteSearch(context);
	}
    @Override
    public void onRouteResult(RouteResult ret) {
        if(ret.code != 0){
        	String info = ret.message;
        	if(info == null || info.trim().length() == 0){
        		info = "无可通行路线，请选择其他交通方式。";
        	}
        	
        	if(this.callback != null){
        		this.callback.onRouteError(info);
        	}
        	
        	return;
        }

        // On success, data is expected to hold the JSON route response.
        JSONObject result = (JSONObject)ret.data;

        OverlayItem item = RouteParser.parseRouteResult(result);

        if(this.callback != null){
    		this.callback.onRouteResult(item);
    	}
    }
	
	public void setCallback(RouteListener listener){
		this.callback = listener;
	}

	public void unregister(){
		RouteRequester r = RouteRequester.getInstance();
		r.requestRouteFromStart(this);
	}
}
