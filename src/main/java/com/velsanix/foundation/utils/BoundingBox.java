/*
 * Grows an axis-aligned box to cover added points and boxes; union ignores any box that fails
 * isValid, including a null one.
 */
package com.velsanix.foundation.utils;

public class BoundingBox {

	public Point2 min;
	public Point2 max;
	
	public BoundingBox()
	{
		reset();
	}
	public BoundingBox union(BoundingBox box)
	{
		if(box!=null && box.isValid())
		{
			extend(box.min);
			extend(box.max);
		}
		return this;
	}
	public BoundingBox extend(Point2 point)
	{
		min.coordX=Math.min(min.coordX, point.coordX);
		min.coordY=Math.min(min.coordY, point.coordY);
		max.coordX=Math.max(max.coordX, point.coordX);
		max.coordY=Math.max(max.coordY, point.coordY);		
		return this;
	}
	
	public void reset()
	{
		// Inverted corners, so the first extend with a point inside these bounds moves both
		// corners onto it.
		min=new Point2(180,90);
		max=new Point2(-180,-90);		
	}
	
	public boolean isValid()
	{
		return (max.coordX>min.coordX && max.coordY>min.coordY);
	}	
}
