// Stand-in for AMap search's WalkPath: a walking way made of steps.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {
    private final List<WalkStep> steps = new ArrayList<>();

    WalkPath(List<StandInLegs.Leg> legs) {
        StandInLegs.fill(this, legs);
        for (StandInLegs.Leg leg : legs) {
            steps.add(new WalkStep(leg));
        }
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
