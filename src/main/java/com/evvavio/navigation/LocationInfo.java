/*
 * Mutable holder of POI fields (name, category, address, remark), a floor, latitude, longitude,
 * accuracy and altitude, a type code, building name and address details, and a list of PoiItem2
 * entries. Fields are public and are also reachable through plain getters and setters. joinItems
 * flattens the item list into one string.
 */
package com.evvavio.navigation;

import com.evvavio.utlis.PoiItem2;

import java.util.ArrayList;
import java.util.List;

public class LocationInfo {
	public int flag=0;
	public String poiName;
	public String poiCategory;
	public String poiAddress;
	public String remark;
	public int floor;
	public double latitude;
	public double longitude;
	public double accuracy;
	public double altitude;
	public int type;
	public String buildingName;
	public String buildingAddress;
	public String buildingCity;
	public String buildingDistrict;
	/**
	 * Initialised to an empty list so joinItems can call size() without a null check.
	 */
	public List<PoiItem2> items=new ArrayList<PoiItem2>();
	
	/**
	 * Joins each item's toString with ';' between items and none at the ends. Items A, B, C give
	 * "A;B;C", one item gives just its text, and an empty list gives an empty string.
	 */
	public String joinItems(){
		String joined="";
		if(items.size()!=0){
			joined=items.get(0).toString();
			// Starts at 1 because the first item was placed before the loop, so each later item is
			// preceded by exactly one separator.
			for(int i=1;i<items.size();i++){
				joined+=";";
				joined+=items.get(i).toString();
			}
		}
		return joined;
	}
	
	public void setLatitude(double latitude){
		this.latitude=latitude;
	}
	public void setFloor(int floor){
		this.floor=floor;
	}
	public void setPoiName(String poiName){
		this.poiName=poiName;
	}
	public String getPoiName(){
		return poiName;
	}
	public void setLongitude(double longitude){
		this.longitude=longitude;
	}
	public void setPoiCategory(String poiCategory){
		this.poiCategory=poiCategory;
	}
	public void setType(int type){
		this.type=type;
	}
	public String getPoiCategory(){
		return poiCategory;
	}
	public void setAccuracy(double accuracy){
		this.accuracy=accuracy;
	}
	public void setPoiAddress(String poiAddress){
		this.poiAddress=poiAddress;
	}
	public String getPoiAddress(){
		return poiAddress;
	}
	public void setAltitude(double altitude){
		this.altitude=altitude;
	}
	public void setBuildingName(String buildingName){
		this.buildingName=buildingName;
	}
	public int getFloor(){
		return floor;
	}
	public void setBuildingAddress(String buildingAddress){
		this.buildingAddress=buildingAddress;
	}
	public double getLatitude(){
		return latitude;
	}
	public void setBuildingCity(String buildingCity){
		this.buildingCity=buildingCity;
	}
	public double getLongitude(){
		return longitude;
	}
	public void setBuildingDistrict(String buildingDistrict){
		this.buildingDistrict=buildingDistrict;
	}
	public double getAccuracy(){
		return accuracy;
	}
	public double getAltitude(){
		return altitude;
	}
	public int getType(){
		return type;
	}
	public String getBuildingName(){
		return buildingName;
	}
	public String getBuildingAddress(){
		return buildingAddress;
	}
	public String getBuildingCity(){
		return buildingCity;
	}
	public String getBuildingDistrict(){
		return buildingDistrict;
	}
}
