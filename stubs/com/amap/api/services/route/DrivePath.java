// Stand-in for AMap search's DrivePath: a driving way, with its strategy and traffic-light count.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
    private final String strategy;
    private final int trafficLights;

    DrivePath(List<StandInLegs.Leg> legs, String strategy) {
        StandInLegs.fill(this, legs);
        this.strategy = strategy;
        this.trafficLights = legs.size() - 1;
    }

    public String getStrategy() {
        return strategy;
    }

    public int getTotalTrafficlights() {
        return trafficLights;
    }
}
