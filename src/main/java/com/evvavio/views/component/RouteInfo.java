/*
 * Holds a route's type, title, subtitle and an untyped extra value in public fields.
 */
package com.evvavio.views.component;

public
class RouteInfo {
    public Integer type;
    public String title;
    public String subtitle;
    public Object extra;
}
