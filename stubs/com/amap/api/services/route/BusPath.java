// Stand-in for AMap search's BusPath: a transit way's cost and its bus and walking lengths.
package com.amap.api.services.route;

import java.util.List;

public class BusPath extends Path {
    float cost, busDistance, walkDistance;

    /** The whole way by bus; the fare is 2 yuan for the first 10 km and 1 more for each 5 km begun after. */
    BusPath(List<StandInLegs.Leg> legs) {
        StandInLegs.fill(this, legs);
        busDistance = distance;
        cost = 2 + (float) Math.ceil(Math.max(0, distance - 10000) / 5000);
    }

    public float getCost() {
        return cost;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }
}
