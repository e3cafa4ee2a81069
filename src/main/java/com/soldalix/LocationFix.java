/*
 * Mutable position record passed between locators and listeners. It is either built empty and
 * filled through setters, or copied field by field from a PositionResult. A state of 1 marks the
 * fix as valid. isSamePosition compares coordinates rounded to six decimals together with the
 * exact floor.
 */
package com.soldalix;

import com.velsanix.foundation.utils.HttpFileUtils;
import com.velsanix.navigation.location.common.PositionResult;

/**
 *
 * 表示位置定位结果的信息
 *
 */
public class LocationFix {
	public LocationFix(){
	}
	
	/**
	 * The floor is cast to int, which drops any fraction. The label is the String.valueOf text of
	 * its source. state and accuracy keep their defaults.
	 */
	public LocationFix(PositionResult srcPos){
		this.latitude = srcPos.d;
		this.longitude = srcPos.c;
		this.floor = (int)srcPos.e;
		this.posX = srcPos.p;
		this.posY = srcPos.q;
		this.velocityX = srcPos.r;
		this.velocityY = srcPos.s;
		this.sourceType = srcPos.j;
		this.heading = srcPos.v;
		this.altitude = srcPos.h;
		this.quality = srcPos.t;
		this.precision = srcPos.u;
		this.label = String.valueOf(srcPos.x);
	}
	
	public void reset(){
		this.latitude = 0;
		this.longitude = 0;
		this.floor = 0;
		this.posX = 0;
		this.posY = 0;
		this.velocityX = 0;
		this.velocityY = 0;
		this.state = 0;
		this.sourceType = 0;
		this.heading = 0.0;
		this.altitude = 0;
		this.quality = 0;
		this.precision = 0;
		this.label = "";
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Stores 1 or 0; isValid checks for exactly 1, so a setState with any other value also reads
	 * as invalid.
	 */
	public void setValid(boolean valid){
		if(valid)
			this.state = 1;
		else
			this.state = 0;
	}
	
	public boolean isSamePosition(LocationFix other) {
		// "%5f" prints six decimals, and width 5 never pads these values. So 116.3912344 and
		// 116.3912341 both become "116.391234" and count as equal, while the floors must match
		// exactly.
		String lonSelf = String.format("%5f", this.longitude);
		String latSelf = String.format("%5f", this.latitude);
		String floorSelf = String.format("%d", this.floor);
		
		String lonTarget = String.format("%5f", other.longitude);
		String latTarget = String.format("%5f", other.latitude);
		String floorTarget = String.format("%d", other.floor);
		
		return (lonSelf.equals(lonTarget) && floorSelf.equals(floorTarget) && latSelf.equals(latTarget));
	}

	public double latitude;
	public double longitude;
	public int floor = 0;
	public int sourceType;
	public float altitude;
	public double posX = 0;
	public double posY = 0;
	public double velocityX = 0;
	public double velocityY = 0;
	//航向角
	public double heading;
	//定位输出得分
	public int quality;
	public int precision;
	public String label;
	/**
	 * Filled directly by AMapLocationProvider; neither the constructors nor reset assign it.
	 */
	public double accuracy;
	public int state = 0;
	
	public void setState(int state) {
		this.state = state;
	}

	public boolean isValid(){
		return state == 1;
	}

	public int getSourceType() {
		return sourceType;
	}
	
	public void setPrecision(int precision){
		this.precision = precision;
	}

	public int getState() {
		return state;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
	public int getPrecision() {
		return precision;
	}

	public String getLabel() {
		return label;
	}
	
	/**
	 * Output is the current time in MM-dd HH:mm:ss, then longitude, latitude, floor, state and
	 * source type in brackets, ending with a newline.
	 */
	public String toString() {
		String result = HttpFileUtils.formatCurrentDate("MM-dd HH:mm:ss");
		result += "["+ String.format("%f", longitude) +
				"," + String.format("%f", latitude) + 
				"," + floor + 
				"," + state +
				"," + sourceType +
				"]" + 
				"\n";
		return result;
	}
}
