/*
 * Holds a polygon ring's vertices and tests point containment by even-odd ray crossing. An empty
 * ring returns false.
 */
package com.velsanix.foundation.utils;

import java.util.ArrayList;
import java.util.List;

public class Ring {
	public List<Point2> vertices=new ArrayList<Point2>();
	// Ray casting: toggles for every edge crossed by a ray from the point
	public boolean contains(Point2 point){
		boolean contain = false;			
		final List<Point2> vs=vertices;
		final int nvert = vs.size();
		final double testx = point.coordX;
		final double testy = point.coordY;  

		// Square (0,0),(2,0),(2,2),(0,2) with point (1,1): only the edge from (2,0) to (2,2)
		// toggles, giving true.
		for (int i = 0; i < nvert; i++) {
			final Point2 curVertex = vs.get((i + nvert) % nvert);
			final double vertx = curVertex.coordX;
			final double verty = curVertex.coordY;

			// The modulo wraps the last vertex back to the first, so the ring need not repeat its
			// start point.
			final Point2 nextVertex = vs.get((i + 1 + nvert) % nvert);
			final double nextx = nextVertex.coordX;
			final double nexty = nextVertex.coordY;

			boolean intersects;
			if( testy < nexty ){
				intersects = testy >= verty && (testy - verty) * (nextx - vertx) > (nexty - verty) * (testx - vertx);
			}else{
				intersects = testy < verty && (testy - verty) * (nextx - vertx) < (nexty - verty) * (testx - vertx);
			}
			if (intersects){
				contain = !contain;
			}
		}
			
		return contain;
		
	}

}
