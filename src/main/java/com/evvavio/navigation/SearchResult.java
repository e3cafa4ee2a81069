/*
 * Holds one search hit. The four-argument constructor also formats its distance in kilometres from
 * 1000 upward and in metres below that: 1500 becomes "1.50公里" and 850 becomes "850.00米". The
 * three-argument form sets the distance to 0 and leaves the text empty. The constructors never set
 * the lat and lon fields, so they stay 0; coordinates are stored in location.
 */
package com.evvavio.navigation;

import com.velsanix.foundation.utils.Point2;

public class SearchResult {
	public double lat = 0.00;
	public double lon = 0.00;
    public Point2 location = new Point2(0, 0);
	public String name = "";
	public String address = "";
	public double distance = 0.00;
	public String distanceText = "";

	public SearchResult(String name, Point2 location, String address){
		this.name = name;
		this.location = location;
		this.address = address;
		this.distance = 0;
	}

	public SearchResult(String name, Point2 location, String address, double distance){
		this.name = name;
		this.location = location;
		this.address = address;
		this.distance = distance;
		if(distance >= 1000){
			this.distanceText = String.format("%.2f", distance / 1000) + "公里";
		}else{
			this.distanceText = String.format("%.2f", distance) + "米";
		}
	}
	public String getDistanceText(){
		return this.distanceText;
	}
	public String getName(){
		return this.name;
	}
	public String getAddress(){
		return this.address;
	}
}
