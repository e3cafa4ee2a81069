/*
 * Draws a navigation path on an AMap map by handing it to the SDK's RouteOverLay, which the
 * constructor builds once with traffic colouring on and traffic lights hidden. Adding, removing,
 * transparency and z-index calls all forward to that one overlay, and zoomToPath animates the
 * camera to the path's bounds.
 */
package com.evvavio.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用导航路径绘制的路线覆盖物
 */
public class NaviRouteOverlay extends DXRouteOverlay {
    
	AMapNaviPath path;
	
    RouteOverLay routeOverlay;
    
    private List<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();

    public NaviRouteOverlay(Context context, AMap amap, AMapNaviPath path) {
        super(context);

        this.mContext = context;
        this.mAMap = amap;
        this.path = path;

        routeOverlay = new RouteOverLay(mAMap, this.path, mContext);
        routeOverlay.setTrafficLine(true);
        routeOverlay.setLightsVisible(false);
    }

	public void addToMap() {
		routeOverlay.addToMap();
	}

	@Override
	public void setTransparency(float transparency) {
		routeOverlay.setTransparency(transparency);
	}

	@Override
	public void setZIndex(float index) {
		// The SDK overlay takes an integer z-index, so fractions are truncated: 2.7 becomes 2.
		routeOverlay.setZindex((int)index);
	}

	@Override
	public void removeFromMap() {
		routeOverlay.removeFromMap();
	}
	
	@Override
	public void zoomToPath(){
		LatLngBounds bounds = routeOverlay.getAMapNaviPath().getBoundsForPath();
		// Paddings of 100, 100, 200 and 200 dp are converted to pixels, and the move animates over
		// 200 ms with no completion callback.
		mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, ViewUtils.dp2px(100),
				ViewUtils.dp2px(100), ViewUtils.dp2px(200), ViewUtils.dp2px(200)), 200L, null);
	}
}
