/*
 * Holds one bus line's headsign, name, legs and stations as a serializable value. getStops returns
 * the list stored in lastStop, and getLastStop returns the single station stored in stops.
 */
package com.evvavio.overlay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <summary>
 * 公交线路信息
 * </summary>
 */
public class BusLineInfo implements Serializable {

	private static final long serialVersionUID = 1235829533694959967L;
	/// <summary>
	/// 路线头名称
	/// </summary>
	public String headsign = "";

	/// <summary>
	/// 分段
	/// </summary>
	public List<TransitLeg> legs = new ArrayList<TransitLeg>();

	/**
	 * 公交线路名称
	 */
	public String lineName = "";

	/**
	 * 第一站
	 */
	public BusStation firstStop;

	/**
	 * 站点列表
	 */
	public List<BusStation> lastStop = new ArrayList<BusStation>();
	
	/**
	 * 终点站
	 */
	public BusStation stops;
	
	public String getHeadsign(){
		return headsign;
	}
	
	public String getLineName(){
		return lineName;
	}
	
	public BusStation getFirstStop(){
		return firstStop;
	}
	
	/**
	 * Returns the live list, so changes made by a caller alter this object.
	 */
	public List<BusStation> getStops(){
		return lastStop;
	}
	
	public BusStation getLastStop(){
		return stops;
	}
}
