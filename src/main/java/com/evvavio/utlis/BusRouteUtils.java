package com.evvavio.utlis;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.overlay.BusLine;
import com.evvavio.overlay.TransitLeg;
import com.evvavio.overlay.TransitSummary;
import com.velsanix.foundation.utils.MapPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the point types of the map, the navigation engine and the SDK, and writes the
 * texts of a transit plan (its lines, its totals, its first instruction).
 */
public class BusRouteUtils {
    public static NaviLatLng toNaviLatLng(MapPoint p) {
        return new NaviLatLng(p.latitude, p.longitude);
    }

    public static NaviLatLng toNaviLatLng(LatLonPoint p) {
        return new NaviLatLng(p.getLatitude(), p.getLongitude());
    }

    public static MapPoint toFoundationPoint(LatLonPoint p) {
        return new MapPoint(p.getLatitude(), p.getLongitude());
    }

    public static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public static ArrayList<LatLng> toLatLngList(List<DXLatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for (DXLatLonPoint p : points) {
            list.add(toLatLng(p));
        }
        return list;
    }

    /** The lines ridden, in order: "1路 > 地铁4号线"; a plan without lines is "步行". */
    public static String getTitle(TransitSummary summary) {
        StringBuilder sb = new StringBuilder();
        for (TransitLeg leg : summary.getSegments()) {
            BusLine line = leg.getCurrentBusLine();
            if (line != null) {
                if (sb.length() > 0) {
                    sb.append(" > ");
                }
                sb.append(line.getName());
            }
        }
        return sb.length() == 0 ? "步行" : sb.toString();
    }

    /** Time, distance, walking and fare: "约25分钟 | 3.4公里 | 步行300米 | 2元". */
    public static String getSubtitle(TransitSummary summary) {
        return "约" + ViewUtils.formatDuration(summary.getDuration()) + " | "
                + ViewUtils.formatDistance(summary.getDistance()) + " | 步行"
                + ViewUtils.formatDistance(summary.getWalkingDistance()) + " | "
                + Math.round(summary.getCost()) + "元";
    }

    public static String getSummaryText(TransitSummary summary) {
        return "全程" + ViewUtils.formatDistance(summary.getDistance()) + "，约"
                + ViewUtils.formatDuration(summary.getDuration());
    }

    /** The first thing to do: walk to the first stop and board its line. */
    public static String getStepText(TransitSummary summary) {
        for (TransitLeg leg : summary.getSegments()) {
            BusLine line = leg.getCurrentBusLine();
            if (line != null) {
                String walk = leg.getWalking() == null ? "" : "步行" + ViewUtils.formatDistance(leg.getWalking().distance) + "，";
                return walk + "在" + line.getDepartureStop().getName() + "乘坐" + line.getName();
            }
        }
        return "步行" + ViewUtils.formatDistance(summary.getWalkingDistance()) + "到达终点";
    }
}
