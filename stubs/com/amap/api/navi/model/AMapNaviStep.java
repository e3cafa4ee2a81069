// Stand-in for AMap navigation's AMapNaviStep: one leg of a planned way (length m, time s, points, words).
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final int length;
    private final int time;
    private final List<NaviLatLng> coords;
    private final String instruction;

    public AMapNaviStep(int length, int time, List<NaviLatLng> coords, String instruction) {
        this.length = length;
        this.time = time;
        this.coords = coords;
        this.instruction = instruction;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public String getInstruction() {
        return instruction;
    }
}
