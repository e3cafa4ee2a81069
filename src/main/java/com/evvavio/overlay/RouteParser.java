/*
 * Converts route JSON into a tree of Route objects, and wraps navigation SDK paths into walk or
 * drive routes. parseRouteResult reads one or more arrays of sub-routes. parseRouteOption turns
 * each array into an OverlayLayer, choosing a parser by routetype; each parser first fills the
 * shared fields through parseRouteCommon. Transit and mixed routes continue down through
 * parseTransitRoute, parseLegs and parseTransitLeg into walk segments, steps and bus lines. Text
 * and array coordinates put longitude first, while DXLatLonPoint is built latitude first.
 */
package com.evvavio.overlay;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/// <summary>
/// 路线解析
/// </summary>
public class RouteParser {

	// 位置标志：第一个为 0x01，最后一个为 0x02
	private static int getPositionFlags(int index,int count){
		// Both bits can be set. With count 1, index 0 gets 0x01|0x02 = 0x03; with count 3, index 1
		// gets 0.
		int flag = 0;
		if(index == 0)
			flag|= 0x01;
		
		if(index == count-1)
			flag|= 0x02;
		
		return flag;
	}

	/**
	 * 转换为地图坐标
	 */
	private static LatLonPoint toLatLonPoint(NaviLatLng pt){
		// Latitude and longitude are passed to the new LatLonPoint in the same order.
		return new LatLonPoint(pt.getLatitude(),pt.getLongitude());
	}
	
	private static List<LatLonPoint> toLatLonPoints(List<NaviLatLng> pts){
		List<LatLonPoint> retValue = new ArrayList<LatLonPoint>();
		for(int i=0;i<pts.size();i++){
			retValue.add(toLatLonPoint(pts.get(i)));
		}
		return retValue;
	}
	
	public static WalkRoute toWalkRoute(AMapNaviPath naviPath){
		// A null path returns null rather than an empty WalkRoute, so callers must check the
		// result.
		WalkRoute route = null;
		if(naviPath!=null){
			route = new WalkRoute();
			route.naviPath = naviPath;
		}
		return route;
	}

	public static DriveRoute toDriveRoute(AMapNaviPath naviPath){
		DriveRoute route = null;
		if(naviPath!=null){
			route = new DriveRoute();
			route.naviPath = naviPath;
		}
		return route;
	}
	
	public static OverlayItem parseRouteResult(JSONObject res) {
		// "routes" holds an array of sub-route arrays, each becoming one layer. "route" is tried
		// only when "routes" is absent, and holds a single such array.
		JSONArray array = res.optJSONArray("routes");
		OverlayItem retValue = new OverlayItem();
		if (array == null) {
			array = res.optJSONArray("route");
			// 单个路线的情况
			if (array == null) {
				// Neither key is present, so the result is null, not an empty OverlayItem.
				return null;
			}
			
			OverlayLayer option = parseRouteOption(array);
			if (option != null)
				retValue.layers.add(option);
		} else {
			// 多个路线的情况
			for (int i = 0; i < array.length(); i++) {
				JSONArray subArray = array.optJSONArray(i);
				OverlayLayer option = parseRouteOption(subArray);
				if (option != null)
					retValue.layers.add(option);
			}
		}
		return retValue;
	}
	
	public static List<DXLatLonPoint> parsePointList(JSONObject route, String key) {
		List<DXLatLonPoint> points = new ArrayList<DXLatLonPoint>();
		// A missing key gives an empty string from optString, which splits into one empty token
		// and so one (0,0) point. For example, "116.3,39.9;116.4,39.8" yields two points with
		// latitudes 39.9 and 39.8.
		String[] array = route.optString(key).split(";");
		if (array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				DXLatLonPoint pt = parseLatLon(array[i]);
				points.add(pt);
			}
			return points;
		}
		return points;
	}
	
	public static DXLatLonPoint parseLatLon(String value) {
		// Expects "lon,lat" and swaps it to latitude first. Anything that does not split into
		// exactly two parts becomes (0,0), while non-numeric parts throw NumberFormatException.
		String[] array = value.split(",");
		if (array.length != 2)
			return new DXLatLonPoint(0, 0);
		return new DXLatLonPoint(Double.parseDouble(array[1]), Double.parseDouble(array[0]));
	}

	
	public static List<DXLatLonPoint> parsePolyline(JSONArray lines) {
		// Returns an empty list when "lines" is missing. Each entry is a [lon, lat] pair.
		if (lines != null) {
			List<DXLatLonPoint> array = new ArrayList<DXLatLonPoint>();
			for (int i = 0; i < lines.length(); i++) {
				JSONArray point = lines.optJSONArray(i);
				// Index 1 is latitude and index 0 is longitude: [116.3, 39.9] gives lat 39.9, lon
				// 116.3.
				DXLatLonPoint pt = new DXLatLonPoint(Double.parseDouble(point.optString(1)),
						Double.parseDouble(point.optString(0)));
				array.add(pt);
			}
			return array;
		}
		return new ArrayList<DXLatLonPoint>();
	}

	public static OverlayLayer parseRouteOption(JSONArray subArray) {
		// Never returns null; an array with no recognised types still gives an empty layer.
		OverlayLayer option = new OverlayLayer();

		for (int j = 0; j < subArray.length(); j++) {
			JSONObject route = subArray.optJSONObject(j);
			// Codes 0 to 6 select the drive, bus, walk, cycling, motor, mixed and ride parsers;
			// any other value is skipped.
			int routeType = route.optInt("routetype", -1);
			Route subRoute = null;
			if (routeType == 0) {
				subRoute = parseDriveRoute(route);
				option.mainRoute = subRoute;
			} else if (routeType == 1) {
				subRoute = parseBusRoute(route);
				option.mainRoute = subRoute;
			} else if (routeType == 2) {
				subRoute = parseWalkRoute(route);
				option.mainRoute = subRoute;
			} else if (routeType == 3) {
				// Cycling and ride routes are added to routes but never become mainRoute.
				// mainRoute therefore ends as the last entry of type 0, 1, 2, 4 or 5, or stays
				// null if there is none.
				subRoute = parseCyclingRoute(route);
			} else if (routeType == 4) {
				subRoute = parseMotorRoute(route);
				option.mainRoute = subRoute;
			} else if (routeType == 5) {
				subRoute = parseMixedRoute(route);
				option.mainRoute = subRoute;
			}else if(routeType == 6){
				subRoute = parseRideRoute(route);
			}
			if(subRoute!=null){
				// j and the full array length are used, so skipped entries still count. With three
				// entries where the last is unknown, no route gets the 0x02 flag.
				subRoute.positionFlag = getPositionFlags(j,subArray.length());
				option.routes.add(subRoute);
			}
		}

		return option;
	}

	public static void parseRouteCommon(JSONObject json, Route sub) {
		sub.routeType = json.optInt("routetype", -1);
		// auto defaults to 1, so autoStart is true unless the key holds another number.
		sub.autoStart = json.optInt("auto", 1) == 1;
		sub.buildingId = json.optString("bdid", "");
		// view defaults to "outdoor", and a missing buttonText becomes optString's empty string.
		sub.viewType = json.optString("view", "outdoor");
		sub.buttonText = json.optString("buttonText");
		// A missing start or end object still produces a RoutePoint at (0,0).
		sub.startPoint = parseRoutePoint(json.optJSONObject("startpoint"));
		sub.endPoint = parseRoutePoint(json.optJSONObject("endpoint"));
		sub.points = parsePolyline(json.optJSONArray("lines"));
	}

	public static RoutePoint parseRoutePoint(JSONObject json) {
		RoutePoint point = new RoutePoint();
		// A null object is replaced by an empty one, so every field takes its default.
		if (json == null) {
			json = new JSONObject();
		}
		double lon = json.optDouble("lon", 0);
		double lat = json.optDouble("lat", 0);
		// The constructor takes latitude first, the reverse of the order the keys are read above.
		point.point = new DXLatLonPoint(lat, lon);
		point.floorId =  json.optString("floorId","");
		point.id =  json.optString("targetId","");
		point.idType = json.optInt("idtype",3);
		point.name = json.optString("name", "");
		return point;
	}

	public static Route parseWalkRoute(JSONObject route) {
		WalkRoute sub = new WalkRoute();
		parseRouteCommon(route, sub);
		return sub;
	}

	public static Route parseRideRoute(JSONObject route) {
		RideRoute sub = new RideRoute();
		parseRouteCommon(route, sub);
		return sub;
	}
	
	public static Route parseBusRoute(JSONObject route) {
		TransitRoute sub = new TransitRoute();
		parseRouteCommon(route, sub);
		// Without a "transit" object, parseTransitRoute returns false and sub.transit stays null.
		JSONObject transit = route.optJSONObject("transit");
		parseTransitRoute(transit, sub);
		return sub;
	}

	public static Route parseDriveRoute(JSONObject route) {
		DriveRoute sub = new DriveRoute();
		parseRouteCommon(route, sub);
		return sub;
	}

	public static Route parseCyclingRoute(JSONObject route) {
		CyclingRoute sub = new CyclingRoute();
		parseRouteCommon(route, sub);
		return sub;
	}

	public static Route parseMotorRoute(JSONObject route) {
		MotorRoute sub = new MotorRoute();
		parseRouteCommon(route, sub);
		return sub;
	}

	public static Route parseMixedRoute(JSONObject route) {
		MixedRoute sub = new MixedRoute();

		parseRouteCommon(route, sub);

		JSONObject transit = route.optJSONObject("transit");
		// MixedRoute is accepted here as a TransitRoute, so it gets the same transit summary
		// parsing as a bus route.
		parseTransitRoute(transit, sub);
		return sub;
	}

	/**
	 * 公交 有公交线路和步行
	 */
	public static boolean parseTransitRoute(JSONObject json, TransitRoute route) {
		if (json == null) {
			return false;
		}
		TransitSummary transit = new TransitSummary();
		// The summary is attached before any field is read, so it is present even when segments
		// are missing.
		route.transit = transit;

		transit.cost = (float) json.optDouble("cost", 0);
		transit.distance = (float) json.optDouble("distance", 0);
		transit.walkingDistance = (float) json.optDouble("walking_distance", 0);
		transit.duration = json.optInt("duration", 0);
		// A missing segments array leaves segments empty; the boolean result of parseLegs is
		// ignored.
		parseLegs(json.optJSONArray("segments"), transit);
		return true;
	}

	public static boolean parseLegs(JSONArray transitLegs,
			TransitSummary transit) {
		if (transitLegs == null) {
			return false;
		}
		for (int i = 0; i < transitLegs.length(); i++) {
			JSONObject json = transitLegs.optJSONObject(i);
			TransitLeg leg = new TransitLeg();
			// A null entry makes parseTransitLeg return false, yet the empty leg is still added,
			// so the leg count matches the array length.
			parseTransitLeg(json, leg);
			transit.segments.add(leg);
		}
		return true;
	}

	public static boolean parseTransitLeg(JSONObject json, TransitLeg leg) {
		if (json == null) {
			return false;
		}

		// Walking and bus parts are both optional, so a leg may end up with either, both or
		// neither.
		JSONObject walking = json.optJSONObject("walking");
		if (walking != null) {
			leg.walking = new WalkSegment();
			parseWalkSegment(walking, leg.walking);
		}

		JSONObject bus = json.optJSONObject("bus");
		if (bus != null) {
			JSONArray busLines = bus.optJSONArray("buslines");
			parseBusLines(busLines, leg);
		}

		return true;
	}

	public static boolean parseWalkSegment(JSONObject json, WalkSegment seg) {
		if (json == null) {
			return false;
		}
		seg.origin = parseLatLonField(json, "origin");
		seg.destination = parseLatLonField(json, "destination");
		seg.duration = json.optInt("duration", 0);
		seg.distance = (float) json.optDouble("distance", 0);
		JSONArray steps = json.optJSONArray("steps");
		// Steps are appended to seg.steps, so parsing twice into the same segment duplicates them.
		parseWalkSteps(steps, seg);

		return true;
	}

	public static boolean parseWalkSteps(JSONArray steps, WalkSegment seg) {
		List<NavStep> walkSteps = new ArrayList<NavStep>();

		if (steps == null) {
			return false;
		}

		for (int i = 0; i < steps.length(); i++) {
			JSONObject json = steps.optJSONObject(i);
			NavStep step = new NavStep();
			step.instruction = json.optString("instruction", "");
			step.road = json.optString("road", "");
			step.duration = json.optInt("duration", 0);
			step.distance = (float) json.optDouble("distance", 0);
			step.action = json.optString("action", "");
			step.assistantAction = json.optString("assistant_action", "");
			// Each step's polyline is a "lon,lat;lon,lat" string, handled by parsePointList.
			step.polyline = parsePointList(json, "polyline");
			seg.steps.add(step);
		}
		return true;
	}

	public static boolean parseBusLines(JSONArray busLines, TransitLeg leg) {
		if (busLines == null) {
			return false;
		}
		for (int i = 0; i < busLines.length(); i++) {
			JSONObject json = busLines.optJSONObject(i);
			BusLine busLineInfo = new BusLine();
			busLineInfo.name = json.optString("name", "");
			busLineInfo.id = json.optString("id", "");
			busLineInfo.type = json.optString("type", "");
			busLineInfo.duration = json.optInt("duration", 0);
			busLineInfo.distance = (float) json.optDouble("distance", 0);
			// parseStop reads from its argument without a null check, so each bus line needs both
			// departure_stop and arrival_stop.
			busLineInfo.departureStop = parseStop(json.optJSONObject("departure_stop"));
			busLineInfo.arrivalStop = parseStop(json.optJSONObject("arrival_stop"));
			busLineInfo.polyline = parsePointList(json, "polyline");
			leg.busLines.add(busLineInfo);
			// Overwritten on every pass, so it ends as the last bus line in the array.
			leg.currentBusLine = busLineInfo;
		}
		return true;
	}

	public static DXLatLonPoint parseLatLonField(JSONObject json, String key) {
		String locationField = json.optString(key);
		String[] location = locationField.split(",");
		// Same rule as parseLatLon: a missing field, or one without exactly one comma, gives
		// (0,0).
		if (location.length != 2) {
			return new DXLatLonPoint(0, 0);
		}
		return new DXLatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
	}

	public static TransitStop parseStop(JSONObject json) {
		TransitStop stop = new TransitStop();
		stop.name = json.optString("name", "");
		stop.id = json.optString("id", "");
		stop.location = parseLatLonField(json, "location");
		return stop;
	}
}
