/*
 * Serializable totals for a transit route: cost, overall and walking distance, duration and the
 * ordered legs. RouteParser.parseTransitRoute fills them from the JSON keys cost, distance,
 * walking_distance, duration and segments.
 */
package com.evvavio.overlay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransitSummary implements Serializable {
    /// <summary>
    /// 费用
    /// </summary>
    public float cost;
    
    /// <summary>
    /// 总距离
    /// </summary>
    public float distance;
    
    /**
     * 步行距离
     */
    public float walkingDistance;
    
    /// <summary>
    /// 交通时长
    /// </summary>
    public long duration;
    
    /**
     * 分段
     */
    public List<TransitLeg> segments = new ArrayList<TransitLeg>();

	private static final long serialVersionUID = 5304245235338564708L;
    
    
    /**
     * Returns the live list; legs the parser could not read still appear in it as empty entries.
     */
    public List<TransitLeg> getSegments() {
		return segments;
	}
    
    public float getCost(){
    	return cost;
    }
    
    public float getDistance(){
    	return distance;
    }
    
    public float getWalkingDistance(){
    	return walkingDistance;
    }
    
    public long getDuration(){
    	return duration;
    }
    
}
