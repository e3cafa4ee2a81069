/*
 * Route subtype holding a navigation SDK path; unlike the base copyTo, its copyTo also carries
 * index over.
 */
package com.evvavio.overlay;

import com.amap.api.navi.model.AMapNaviPath;

public class WalkRoute extends Route {

	public AMapNaviPath naviPath;

	@Override
	public Route copy() {
		WalkRoute tmp = new WalkRoute();
		copyTo(tmp);
		return tmp;
	}

	@Override
	public void copyTo(Route route) {
		super.copyTo(route);
		WalkRoute tmp = (WalkRoute) route;
		tmp.naviPath = naviPath;
		tmp.index = index;
	}
}
