/*
 * Data for one route option: three display texts, a sort key and a payload.
 */
package com.evvavio.views.component;

public  class RouteTransitItem{
    public String topText;
    public String bottomText;
    public String mainText;
    public Integer sortKey;
    public Object payload;

}
