/*
 * One route search outcome; code starts at 1, which RoutePlanner reports as an error.
 */
package com.evvavio.navigation;

import java.util.List;

public class RouteResult {
	public String message;
	public int code = 1;
	public int type;

	public List<LocationInfo> paths;
	public Object data;
}
