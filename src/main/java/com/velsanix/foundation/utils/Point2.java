/*
 * Mutable x/y coordinate pair, used for map positions and polygon vertices.
 */
package com.velsanix.foundation.utils;

public class Point2
{
    public double coordX=0;
    public double coordY=0;
    public Point2() {}
    public Point2(double x,double y) {
        coordX=x;
        coordY=y;
    }
}
