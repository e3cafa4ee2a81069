/*
 * Serializable transit stop with a name, ID and location, filled by RouteParser.parseStop.
 * getLocation returns the DXLatLonPoint typed as a LatLonPoint.
 */
package com.evvavio.overlay;

import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;

/**
 * <summary>
 * 站点
 * </summary>
 */
public class TransitStop implements Serializable {

	private static final long serialVersionUID = 4107456806457246602L;
	// <summary>
    // 站点名称
    // </summary>
    public String name = "";

    // <summary>
    // 站点ID
    // </summary>
    public String id = "";
    
    // <summary>
    // 坐标
    // </summary>
    public DXLatLonPoint location;
    

    
    public String getName(){
    	return name;
    }
    
	/**
	 * Always returns 0, whatever the stop's fields hold.
	 */
	public int getCode(){
		return 0;
	}
    
    public String getId() {
		return id;
	}
    
    /**
     * Null until location is assigned.
     */
    public LatLonPoint getLocation() {
		return location;
	}
}
