/*
 * Tests a point against a polygon whose first ring is the outer boundary and whose later rings are
 * holes.
 */
package com.velsanix.foundation.utils;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
	public List<Ring> rings=new ArrayList<Ring>();
	public boolean contains(Point2 point){
		if(rings.size()==0) return false;
		Ring outRing=rings.get(0);
		List<Ring> innerRings=null;
		for(int i=1;i<rings.size();++i){
			if(innerRings==null) innerRings=new ArrayList<Ring>();
			innerRings.add(rings.get(i));
		}
		// A point inside the outer ring yet inside any hole counts as outside.
		if(outRing.contains(point)){
 		    if(innerRings!=null){
 		    	for(int i=0;i<innerRings.size();++i ){
		    		Ring r=innerRings.get(i);
		    		if(r.contains(point)){
		    			return false;
		    		}
		    	}
 		    }
 		    return true;
		} else{
			return false;
		}			
	}
}
