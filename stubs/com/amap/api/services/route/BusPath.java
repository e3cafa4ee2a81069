// Stand-in for AMap search's BusPath: a transit way's cost and its bus and walking lengths.
package com.amap.api.services.route;

public class BusPath extends Path {
    float cost, busDistance, walkDistance;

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
