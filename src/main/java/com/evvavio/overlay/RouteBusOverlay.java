package com.evvavio.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.BusRouteUtils;
import com.evvavio.utlis.DXLatLonPoint;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a transit plan: the walks and the lines ridden, the stops where a line is boarded and left, and
 * the start and end. Given a navigation listener it guides the plan: each walking instruction and each
 * ride is told in turn, one every GUIDE_STEP_MS (pausable), and then the arrival.
 */
public class RouteBusOverlay extends DXRouteOverlay {
    static final long GUIDE_STEP_MS = 3000;

    private final TransitSummary transit;
    private final List<String> guidance = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NavigationListener listener;
    private int guided;
    private boolean paused;
    private boolean drawn;
    private final Runnable guideTask = new Runnable() {
        @Override
        public void run() {
            guide();
        }
    };

    public RouteBusOverlay(Context context, AMap amap, TransitSummary transit, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.transit = transit;
        this.startPoint = BusRouteUtils.toLatLng(start);
        this.endPoint = BusRouteUtils.toLatLng(end);
        for (TransitLeg leg : transit.getSegments()) {
            if (leg.getWalking() != null) {
                for (NavStep step : leg.getWalking().steps) {
                    guidance.add(step.instruction);
                }
            }
            BusLine line = leg.getCurrentBusLine();
            if (line != null) {
                guidance.add("在" + line.getDepartureStop().getName() + "乘坐" + line.getName() + "，到"
                        + line.getArrivalStop().getName() + "下车");
            }
        }
    }

    public void addToMap() {
        if (drawn) {
            redraw();
            return;
        }
        drawn = true;
        for (TransitLeg leg : transit.getSegments()) {
            if (leg.getWalking() != null) {
                for (NavStep step : leg.getWalking().steps) {
                    addLine(step.polyline, getWalkColor());
                }
            }
            for (BusLine line : leg.getBusLines()) {
                addLine(line.getPolyline(), getBusColor());
                addStop(line.getDepartureStop());
                addStop(line.getArrivalStop());
            }
        }
        addStartAndEndMarker();
    }

    private void addLine(List<DXLatLonPoint> points, int color) {
        if (points != null && points.size() > 1) {
            addPolyLine(new PolylineOptions().addAll(BusRouteUtils.toLatLngList(points)), color);
        }
    }

    private void addStop(TransitStop stop) {
        if (stop != null && stop.getLocation() != null) {
            addStationMarker(new MarkerOptions().position(BusRouteUtils.toLatLng(stop.getLocation()))
                    .title(stop.getName()).visible(nodeIconVisible).anchor(0.5f, 0.5f)
                    .icon(ViewUtils.getBitmapDescriptor("icon_huan_2x.png", 16, 16)));
        }
    }

    public void setIconsVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setRouteWidth(int width) {
        setWidth(width);
    }

    public void zoomToSpan() {
        zoomToPath();
    }

    /** Starts guiding the plan to the listener. */
    public void setNavigationListener(NavigationListener listener) {
        this.listener = listener;
        guided = 0;
        handler.removeCallbacks(guideTask);
        if (listener != null && !paused) {
            handler.post(guideTask);
        }
    }

    private void guide() {
        if (listener == null || paused) {
            return;
        }
        if (guided < guidance.size()) {
            listener.onNaviInfo(guidance.get(guided++));
            handler.postDelayed(guideTask, GUIDE_STEP_MS);
        } else {
            listener.onArrive();
            listener = null;
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(guideTask);
    }

    public void resume() {
        if (paused) {
            paused = false;
            if (listener != null) {
                handler.post(guideTask);
            }
        }
    }
}
