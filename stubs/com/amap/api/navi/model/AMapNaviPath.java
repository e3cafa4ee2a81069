// Stand-in for AMap navigation's AMapNaviPath: a way the engine planned, as steps with length and time.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final List<AMapNaviStep> steps;
    private final String labels;

    public AMapNaviPath(List<AMapNaviStep> steps, String labels) {
        this.steps = steps;
        this.labels = labels;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public int getAllLength() {
        int sum = 0;
        for (AMapNaviStep s : steps) {
            sum += s.getLength();
        }
        return sum;
    }

    public int getAllTime() {
        int sum = 0;
        for (AMapNaviStep s : steps) {
            sum += s.getTime();
        }
        return sum;
    }

    public String getLabels() {
        return labels;
    }

    public List<NaviLatLng> getCoordList() {
        List<NaviLatLng> all = new ArrayList<>();
        for (AMapNaviStep s : steps) {
            for (NaviLatLng p : s.getCoords()) {
                if (all.isEmpty() || !all.get(all.size() - 1).equals(p)) {
                    all.add(p);
                }
            }
        }
        return all;
    }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (NaviLatLng p : getCoordList()) {
            b.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        return b.build();
    }
}
