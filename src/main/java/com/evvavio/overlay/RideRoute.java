/*
 * Route subtype that adds a label and a code, which copy and copyTo carry over together with the
 * base fields.
 */
package com.evvavio.overlay;

public class RideRoute extends Route {

	private static final long serialVersionUID = 5412091011932720132L;

    public  String label;
    
    public  String code;
    
    @Override
    public Route copy()
    {
    	RideRoute route = new RideRoute();
    	copyTo(route);
    	return route;
    }
    
    @Override
    public void copyTo(Route route)
    {
        super.copyTo(route);
        // The target must be a RideRoute, or this cast throws ClassCastException.
        RideRoute mixRoute = (RideRoute) route;
        mixRoute.label = label;
        mixRoute.code = code;
    }
}
