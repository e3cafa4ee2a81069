package com.evvavio.overlay;

import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One instruction of a walking segment: what to do, on which road, how far and how long, and its points.
 */
public class NavStep implements Serializable {
    public String instruction = "";
    public String road = "";
    public int duration;
    public float distance;
    public String action = "";
    public String assistantAction = "";
    public List<DXLatLonPoint> polyline = new ArrayList<DXLatLonPoint>();
}
