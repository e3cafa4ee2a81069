// Stand-in for AMap search's RidePath: a cycling way.
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends Path {
    RidePath(List<StandInLegs.Leg> legs) {
        StandInLegs.fill(this, legs);
    }
}
