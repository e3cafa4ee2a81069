package com.evvavio.overlay;

import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk of a transit leg: from where to where, how long and how far, step by step.
 */
public class WalkSegment implements Serializable {
    public DXLatLonPoint origin;
    public DXLatLonPoint destination;
    public int duration;
    public float distance;
    public List<NavStep> steps = new ArrayList<NavStep>();
}
