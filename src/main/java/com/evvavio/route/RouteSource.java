package com.evvavio.route;

/**
 * Where a route's steps come from: the page that planned the route hands itself to its steps.
 */
public interface RouteSource {
}
