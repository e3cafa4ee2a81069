/*
 * Serializable transit leg. It holds an optional walking part, the bus lines that can serve it and
 * the one held as current, plus a polyline, extra info and line info. The getters return the
 * fields directly.
 */
package com.evvavio.overlay;

import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 步骤
/// </summary>
public class TransitLeg implements Serializable {
    
	private static final long serialVersionUID = -572711399427803270L;
    
    public List<DXLatLonPoint> polyline = new ArrayList<DXLatLonPoint>();
    
    // <summary>
    // 步行
    // </summary>
    public WalkSegment walking;
   
    public ExtraInfo extra;
    
    // <summary>
    // 公交线路
    // </summary>
    public List<BusLine> busLines = new ArrayList<BusLine>();
    
    /**
     * RouteParser.parseBusLines sets this to the last line it adds; it stays null for a leg with
     * no bus lines.
     */
    public BusLine currentBusLine = null;
    
    // <summary>
    // 公交线路信息
    // </summary>
    public BusLineInfo bus;
    
    
    public BusLine getCurrentBusLine() {
		return currentBusLine;
	}
    
    public ExtraInfo getExtra() {
		return extra;
	}
    
    public List<BusLine> getBusLines() {
		return busLines;
	}
    
    public WalkSegment getWalking() {
		return walking;
	}
    
    public BusLineInfo getBus() {
		return bus;
	}
    
    public List<DXLatLonPoint> getPolyline() {
		return polyline;
	}
}
