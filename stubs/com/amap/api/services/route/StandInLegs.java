// Part of the AMap stand-in (not an AMap class): plans the stepped way between two points that the
// stand-in's route search and navigation answer with: first along the start's parallel to the end's
// meridian, then along that meridian to the end; lengths by the haversine formula, times from a speed.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StandInLegs {
    private StandInLegs() {
    }

    public static final class Leg {
        public final String instruction, road, action, orientation;
        public final float distance;
        public final float duration;
        public final List<LatLonPoint> points;

        Leg(String instruction, String road, String action, String orientation, float distance, float duration,
            List<LatLonPoint> points) {
            this.instruction = instruction;
            this.road = road;
            this.action = action;
            this.orientation = orientation;
            this.distance = distance;
            this.duration = duration;
            this.points = points;
        }
    }

    /**
     * The legs from one point to the other: east/west first, then north/south (or the other way when
     * latitudeFirst). A leg of no length is left out. verb names the mode ("步行", "骑行", "行驶").
     */
    public static List<Leg> plan(LatLonPoint from, LatLonPoint to, double metresPerSecond, String verb,
                                 boolean latitudeFirst) {
        LatLonPoint corner = latitudeFirst ? new LatLonPoint(to.getLatitude(), from.getLongitude())
                : new LatLonPoint(from.getLatitude(), to.getLongitude());
        List<Leg> legs = new ArrayList<>();
        LatLonPoint[] stops = {from, corner, to};
        String previous = null;
        for (int i = 0; i < 2; i++) {
            LatLonPoint a = stops[i], b = stops[i + 1];
            double d = StandInPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            if (d < 0.5) {
                continue;
            }
            String dir = b.getLongitude() > a.getLongitude() + 1e-12 ? "东" : b.getLongitude() < a.getLongitude() - 1e-12
                    ? "西" : b.getLatitude() > a.getLatitude() ? "北" : "南";
            String action = previous == null ? "直行" : turn(previous, dir);
            String instruction = (previous == null ? "" : action + "，") + "向" + dir + verb + Math.round(d) + "米";
            legs.add(new Leg(instruction, "", action, dir, (float) d, (float) (d / metresPerSecond),
                    new ArrayList<>(Arrays.asList(a.copy(), b.copy()))));
            previous = dir;
        }
        return legs;
    }

    private static String turn(String from, String to) {
        String order = "北东南西";
        int diff = (order.indexOf(to) - order.indexOf(from) + 4) % 4;
        return diff == 1 ? "右转" : diff == 3 ? "左转" : "直行";
    }

    static void fill(Path path, List<Leg> legs) {
        for (Leg leg : legs) {
            path.distance += leg.distance;
            path.duration += Math.round(leg.duration);
            for (LatLonPoint p : leg.points) {
                if (path.polyline.isEmpty() || !path.polyline.get(path.polyline.size() - 1).equals(p)) {
                    path.polyline.add(p);
                }
            }
        }
    }
}
