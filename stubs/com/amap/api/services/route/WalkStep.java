// Stand-in for AMap search's WalkStep: one leg of a walking way, with its instruction and points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    final String instruction, road, action, orientation;
    final float distance;
    final float duration;
    final List<LatLonPoint> polyline;

    WalkStep(StandInLegs.Leg leg) {
        instruction = leg.instruction;
        road = leg.road;
        action = leg.action;
        orientation = leg.orientation;
        distance = leg.distance;
        duration = leg.duration;
        polyline = leg.points;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    public String getAction() {
        return action;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
