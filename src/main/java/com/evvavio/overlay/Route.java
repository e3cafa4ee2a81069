/*
 * Serializable route segment holding its point list, type, building, view, start and end points
 * and display text. copy and copyTo move these fields into a new instance. RideRoute, TransitRoute
 * and WalkRoute override both, so copy or clone yields the same subtype. getPointsString turns the
 * point list into text.
 */
package com.evvavio.overlay;

import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 路线
 * 
 */
public class Route implements Serializable {

	// 路径的点
	public List<DXLatLonPoint> points = new ArrayList<DXLatLonPoint>();

	// 类型，步行，公交，驾车，骑行等
	public int routeType = -1;

	// 起始建筑物ID，不一定是当前建筑物
	public String buildingId = "";

	// 路线视图类型
	public String viewType = "";

	// 起始点的ID
	public String startId = "";

	// 结束点的ID
	public String endId = "";

	// 起始点名称
	public String title = "";

	public RoutePoint startPoint;

	public RoutePoint endPoint;

	// 按钮
	public String buttonText = "";

	// 位置标志，第一个，最后一个，中间
	public int positionFlag = 0;

	// 索引
	public int index = -1;

	public List<DXLatLonPoint> getPoints() {
		return points;
	}

	public RoutePoint getStartPoint() {
		return startPoint;
	}

	public RoutePoint getEndPoint() {
		return endPoint;
	}

	public String getStartId() {
		return startId;
	}

	public String getEndId() {
		return endId;
	}

	public String getTitle() {
		return title;
	}

	// 是否自动触发导航
	public boolean autoStart = false;

	private String pointToString(LatLonPoint pt) {
		// Longitude comes first: lat 39.9 with lon 116.3 gives "116.3,39.9".
		return pt.getLongitude() + "," + pt.getLatitude();
	}

	public Route copy() {
		Route tmp = new Route();
		copyTo(tmp);
		return tmp;
	}

	public void copyTo(Route route) {
		// The list reference is shared, not duplicated, so edits to points through either route
		// show in both.
		route.points = points;
		route.routeType = routeType;
		route.buildingId = buildingId;
		route.viewType = viewType;
		route.startId = startId;
		route.endId = endId;
		route.title = title;
		route.buttonText = buttonText;
		// The base copyTo leaves index untouched, so a fresh copy keeps -1; WalkRoute's override
		// copies it.
		route.positionFlag = positionFlag;

		route.startPoint = startPoint;
		route.endPoint = endPoint;

		route.autoStart = autoStart;
	}

	/**
	 * 将所有点转为 "经度,纬度;经度,纬度" 格式的字符串
	 */
	public String getPointsString() {
		String retValue = "";
		// An empty list returns "" before any point is read.
		if (points.size() == 0) {
			return retValue;
		}

		retValue = pointToString(points.get(0));
		for (int i = 1; i < points.size(); i++) {
			retValue = retValue + ";";
			retValue = retValue + pointToString(points.get(i));
		}

		return retValue;
	}

	@Override
	public Object clone() {
		// Delegates to copy, so the result has the runtime subtype and shares the same points
		// list.
		return this.copy();
	}
}
