/*
 * Serializable bus station with a name, ID and location. getLocation returns the stored
 * DXLatLonPoint typed as a LatLonPoint, which it extends.
 */
package com.evvavio.overlay;

import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;

/**
 * <summary>
 * 站台
 * </summary>
 */
public class BusStation implements Serializable {

	private static final long serialVersionUID = 7308670824858671032L;

	// <summary>
    // 站台名称
    // </summary>
    public String name = "";

    // <summary>
    // 站台ID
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
	 * Always returns 0; no field is consulted.
	 */
	public int getCode(){
		return 0;
	}
    
	public String getId(){
		return id;
	}
	
	/**
	 * Returns null until location is assigned, because the field has no initial value.
	 */
	public LatLonPoint getLocation(){
		return location;
	}

}
