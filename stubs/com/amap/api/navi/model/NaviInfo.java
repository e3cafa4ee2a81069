// Stand-in for AMap navigation's NaviInfo: the guidance state (current step, what is left of the way).
package com.amap.api.navi.model;

public class NaviInfo {
    private final int curStep;
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int curStep, int pathRetainDistance, int pathRetainTime) {
        this.curStep = curStep;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }
}
