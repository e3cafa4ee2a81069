/*
 * Route subtype carrying a transit summary of cost, distance, duration and legs, which copy and
 * copyTo keep.
 */
package com.evvavio.overlay;

/// <summary>
/// 公交路径型
/// </summary>
public class TransitRoute extends Route {

	private static final long serialVersionUID = 4540749535179888047L;
	/// <summary>
    /// 路径
    /// </summary>
    public TransitSummary transit;
    
    @Override
    public Route copy()
    {
        TransitRoute route = new TransitRoute();
        copyTo(route);
        return route;
    }
    
    @Override
    public void copyTo(Route route)
    {
        super.copyTo(route);
        TransitRoute mixRoute = (TransitRoute) route;
        // The summary reference is shared, so both routes see any later change to it.
        mixRoute.transit = transit;
    }
}
