// Stand-in for AMap navigation's AMapNavi (served only in a version whose API doesn't match the app): it
// plans the stepped way between the asked points (the search stand-in's StandInLegs; walking, cycling, or driving with several
// routes also the other way round) and reports it to the listeners; startNavi then walks the selected way
// step by step on the main thread, at walking pace for GPS navigation (type 1) and at the emulator speed
// (setEmulatorNaviSpeed, km/h) for simulation (type 2), sending each step's guidance and position, and
// ends with onArriveDestination (GPS) or onEndEmulatorNavi (simulation).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.StandInLegs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
    private static final double WALK_SPEED = 1.2;
    private static final double RIDE_SPEED = 4;
    private static final double DRIVE_SPEED = 10;

    private static AMapNavi instance;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextId = 12;
    private int selectedId = -1;
    private int emulatorSpeed = 60;
    private int naviType;
    private int stepIndex = -1;
    private boolean running;
    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    private List<AMapNaviListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** Strategy code: 10 and up ask for several routes. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        int code = (avoidCongestion ? 1 : 0) + (avoidHighway ? 2 : 0) + (avoidCost ? 4 : 0);
        return multipleRoute ? 10 + code : code;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        List<AMapNaviPath> planned = new ArrayList<>();
        planned.add(plan(from, to, WALK_SPEED, "步行", false, "推荐"));
        report(planned);
        return true;
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        List<AMapNaviPath> planned = new ArrayList<>();
        planned.add(plan(from, to, RIDE_SPEED, "骑行", false, "推荐"));
        report(planned);
        return true;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<AMapNaviPath> planned = new ArrayList<>();
        planned.add(plan(from.get(0), to.get(0), DRIVE_SPEED, "行驶", false, "推荐"));
        if (strategy >= 10) {
            planned.add(plan(from.get(0), to.get(0), DRIVE_SPEED, "行驶", true, "方案二"));
        }
        report(planned);
        return true;
    }

    private static AMapNaviPath plan(NaviLatLng from, NaviLatLng to, double speed, String verb,
                                     boolean latitudeFirst, String label) {
        List<AMapNaviStep> steps = new ArrayList<>();
        for (StandInLegs.Leg leg : StandInLegs.plan(new LatLonPoint(from.getLatitude(), from.getLongitude()),
                new LatLonPoint(to.getLatitude(), to.getLongitude()), speed, verb, latitudeFirst)) {
            List<NaviLatLng> coords = new ArrayList<>();
            for (LatLonPoint p : leg.points) {
                coords.add(new NaviLatLng(p.getLatitude(), p.getLongitude()));
            }
            steps.add(new AMapNaviStep(Math.round(leg.distance), Math.round(leg.duration), coords, leg.instruction));
        }
        if (steps.isEmpty()) {
            List<NaviLatLng> coords = new ArrayList<>();
            coords.add(from);
            coords.add(to);
            steps.add(new AMapNaviStep(0, 0, coords, "到达目的地"));
        }
        return new AMapNaviPath(steps, label);
    }

    private void report(List<AMapNaviPath> planned) {
        stopNavi();
        paths.clear();
        final int[] ids = new int[planned.size()];
        for (int i = 0; i < planned.size(); i++) {
            ids[i] = nextId++;
            paths.put(ids[i], planned.get(i));
        }
        selectedId = ids[0];
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners()) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(ids, 0));
                }
            }
        });
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedId);
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedId = id;
        return true;
    }

    public void setEmulatorNaviSpeed(int kmPerHour) {
        emulatorSpeed = Math.max(1, kmPerHour);
    }

    public boolean startNavi(final int type) {
        final AMapNaviPath path = getNaviPath();
        if (path == null) {
            return false;
        }
        handler.removeCallbacks(stepTask);
        naviType = type;
        stepIndex = -1;
        running = true;
        for (AMapNaviListener l : listeners()) {
            l.onStartNavi(type);
        }
        handler.post(stepTask);
        return true;
    }

    /** Guides the next step, or ends the way after the last one. */
    private void advance() {
        if (!running) {
            return;
        }
        AMapNaviPath path = getNaviPath();
        stepIndex++;
        List<AMapNaviStep> steps = path.getSteps();
        if (stepIndex >= steps.size()) {
            running = false;
            List<NaviLatLng> coords = path.getCoordList();
            AMapNaviLocation end = new AMapNaviLocation(coords.get(coords.size() - 1));
            for (AMapNaviListener l : listeners()) {
                l.onLocationChange(end);
                l.onGetNavigationText(naviType, "到达目的地，本次导航结束");
                l.onGetNavigationText("到达目的地，本次导航结束");
            }
            for (AMapNaviListener l : listeners()) {
                if (naviType == EMULATOR) {
                    l.onEndEmulatorNavi();
                } else {
                    l.onArriveDestination();
                }
            }
            return;
        }
        AMapNaviStep step = steps.get(stepIndex);
        int retainDistance = 0, retainTime = 0;
        for (int i = stepIndex; i < steps.size(); i++) {
            retainDistance += steps.get(i).getLength();
            retainTime += steps.get(i).getTime();
        }
        NaviInfo info = new NaviInfo(stepIndex, retainDistance, retainTime);
        AMapNaviLocation at = new AMapNaviLocation(step.getCoords().get(0));
        for (AMapNaviListener l : listeners()) {
            l.onLocationChange(at);
            l.onNaviInfoUpdate(info);
            l.onGetNavigationText(naviType, step.getInstruction());
            l.onGetNavigationText(step.getInstruction());
        }
        double speed = naviType == EMULATOR ? emulatorSpeed / 3.6 : WALK_SPEED;
        handler.postDelayed(stepTask, Math.max(1, Math.round(step.getLength() / speed * 1000)));
    }

    public void pauseNavi() {
        handler.removeCallbacks(stepTask);
    }

    public void resumeNavi() {
        if (running) {
            stepIndex--;
            handler.removeCallbacks(stepTask);
            handler.post(stepTask);
        }
    }

    public void stopNavi() {
        running = false;
        handler.removeCallbacks(stepTask);
    }
}
