/*
 * Plain data holder for a reported position: latitude, longitude, magnetic heading, an int type
 * code and a floor id string, with only getters and setters.
 */
package com.evvavio.api;

/**
 * 位置定位点信息类
 * 
 */
public class DXLocationPoint {
	private double latitude;
	private double longitude;
	private double magneticHeading;
	private int type;
	private String flootId;

	public String getFlootId() {
		return flootId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getMagneticHeading() {
		return magneticHeading;
	}

	public int getType() {
		return type;
	}

	public void setFlootId(String flootId) {
		this.flootId = flootId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMagneticHeading(double magneticHeading) {
		this.magneticHeading = magneticHeading;
	}

	public void setType(int type) {
		this.type = type;
	}
}
