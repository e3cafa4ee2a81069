/*
 * Holds one building from the server list. Most fields are plain strings. setLocation also parses
 * the location text into a center and a radius, and checkLatLon uses them to test whether a point
 * falls inside that radius.
 */
package com.evvavio.api;

import com.velsanix.foundation.utils.GeoUtils;

/**
 * 建筑物信息类
 * 
 */
public class DXBuildingInfo {
	
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getRange() {
		return range;
	}

	private String address;
	private String basePath;
	private String bdid;
	private String cat;

	public String getAddress() {
		return address;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getBdid() {
		return bdid;
	}

	public String getCat() {
		return cat;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getCn_name() {
		return cn_name;
	}

	public String getDescribe() {
		return describe;
	}

	public String getIcon() {
		return icon;
	}

	public String getLocation() {
		return location;
	}

	public String getPath() {
		return path;
	}

	private String citycode;
	private String cn_name;
	private String describe;
	private String icon;
	private String location;
	private String path;

	private double latitude;
	private double longitude;
	private double range;

	/**
	 * Returns true only when the distance is strictly below range. If setLocation never parsed
	 * three parts, range stays 0 and a non-negative distance never matches.
	 */
	public boolean checkLatLon(double lon, double lat) {
		double distance = GeoUtils.getDistance(longitude, latitude, lon, lat);
		return distance < range;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public void setBdid(String bdid) {
		this.bdid = bdid;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLocation(String loc) {
		// For "116.39,39.91,500" this sets longitude 116.39, latitude 39.91 and range 500. Any
		// other part count leaves the numbers unchanged but still stores the raw text, and a
		// non-numeric part throws NumberFormatException.
		String[] locs = loc.split(",");
		if (locs.length == 3) {
			longitude = Double.valueOf(locs[0]);
			latitude = Double.valueOf(locs[1]);
			range = Double.valueOf(locs[2]);

		}
		this.location = loc;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
