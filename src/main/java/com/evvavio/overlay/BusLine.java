package com.evvavio.overlay;

import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <summary>
 * 公交线路
 * </summary>
 */
public class BusLine implements Serializable {

	private static final long serialVersionUID = 479523094079005354L;
	// <summary>
    // 出发站点
    // </summary>
    public TransitStop departureStop;

    // <summary>
    // 到达站点
    // </summary>
    public TransitStop arrivalStop;

    // <summary>
    // 总线名称
    // </summary>
    public String name = "";

    // <summary>
    // 总线ID
    // </summary>
    public String id = "";

    // <summary>
    // 轨迹
    // </summary>
    public List<DXLatLonPoint> polyline = new ArrayList<DXLatLonPoint>();

    // <summary>
    // 持续时间
    // </summary>
    public long duration;

    // <summary>
    // 距离
    // </summary>
    public float distance;

    // <summary>
    // 类型
    // </summary>
    public String type = "";
    
    public String getName(){
    	return name;
    }
    
    public String getType(){
    	return type;
    }
    
    public float getDistance(){
    	return distance;
    }
    
    public long getDuration(){
    	return duration;
    }
    
    /**
     * Returns the live list, parsed from a "lon,lat;lon,lat" string by parsePointList.
     */
    public List<DXLatLonPoint> getPolyline(){
    	return polyline;
    }
    
	/**
	 * Always 0, because no code is stored for a line.
	 */
	public int getCode(){
		return 0;
	}
	
	/**
	 * Both stops are set by parseBusLines from "departure_stop" and "arrival_stop".
	 */
	public TransitStop getDepartureStop(){
		return departureStop;
	}
	
	public TransitStop getArrivalStop(){
		return arrivalStop;
	}
}
