/*
 * Receives each parsed route service reply from ResultHandler, successful or not.
 */
package com.evvavio.navigation;

public interface  RouteCallback
{
    void onRouteResult(RouteResult push);
}
