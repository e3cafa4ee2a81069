/*
 * Draws a walking plan as one textured polyline with turn markers and start and end markers, and
 * runs step-by-step guidance over the same steps. drawRoute rebuilds the polyline options, chains
 * the start point, every step's points and the end point, then hands them to the base overlay.
 * startGuide turns each step into a GuideStep, sends the first instruction to the listener and
 * starts that step. Each onStepFinished call moves stepIndex on to the next step, and after the
 * last step it reports arrival. The listener is optional, and every call to it is null-checked.
 */
package com.evvavio.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.map.interfaces.NaviStepListener;
import com.evvavio.utlis.BusRouteUtils;
import com.evvavio.utlis.DXLatLonPoint;
import com.evvavio.utlis.DialogUtils;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Map-based walking route overlay
 *
 */
public class WalkRouteOverlay extends DXRouteOverlay implements NaviStepListener {
    private WalkPath walkPath;
    /**
     * Null until resetPolyline runs. addLine and addStepPolyline write into it, so they may only
     * be used after that call.
     */
    private PolylineOptions polylineOptions;

    /**
     * Loaded on the first resetPolyline and reused for every turn marker after that.
     */
    private BitmapDescriptor arrowIcon = null;
    /// 分步指引列表
    private List<GuideStep> guideSteps;
    /**
     * Optional and may be null, so every use checks it first.
     */
    public NavigationListener listener = null;
    /**
     * Index into guideSteps of the step being guided. Only onStepFinished advances it, and
     * startGuide resets it to 0 before starting.
     */
    private int stepIndex = 0;

    /**
     * @param context  The current application context.
     * @param amap     Map object
     * @param listener Callback for navigation prompts.
     * @param path     Walking route plan.
     * @param start    Starting point.
     * @param end      Destination point.
     */
    public WalkRouteOverlay(Context context, AMap amap, NavigationListener listener, WalkPath path,
                             LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mContext = context;

        this.mAMap = amap;
        this.walkPath = path;
        this.listener = listener;

        // startPoint and endPoint are inherited fields, converted to map LatLng once here and used
        // as the polyline's first and last points.
        startPoint = BusRouteUtils.toLatLng(start);
        endPoint = BusRouteUtils.toLatLng(end);
        guideSteps = new ArrayList<>();
    }

    /**
     * Assumes a non-empty polyline; an empty one throws IndexOutOfBoundsException.
     */
    private LatLonPoint lastPoint(WalkStep walkStep) {
        // WalkStep的Polyline最后一个坐标
        return walkStep.getPolyline().get(walkStep.getPolyline().size() - 1);
    }

    private void addLine(LatLng src, LatLng dsc) {
        polylineOptions.add(src, dsc);
    }

    private void addLinePoints(LatLonPoint src, LatLonPoint dsc) {
        LatLng s = BusRouteUtils.toLatLng(src);
        LatLng d = BusRouteUtils.toLatLng(dsc);
        addLine(s, d);
    }

    // 在步骤起点添加标记
    private void addTurnMarker(WalkStep walkStep, LatLng pos) {
        MarkerOptions markOptions = new MarkerOptions();
        // The title puts action and road on two lines, and the step instruction becomes the
        // snippet.
        String direct = "方向:" + walkStep.getAction() + "\n道路:" + walkStep.getRoad();
        markOptions.position(pos).title(direct)
                .snippet(walkStep.getInstruction())
                .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                .icon(arrowIcon);
        addStationMarker(markOptions);
    }

    // 处理本段与上段的接续线
    private void connectSteps(WalkStep sp, WalkStep np) {
        LatLonPoint lastSp = lastPoint(sp);
        LatLonPoint firstNp = firstPoint(np);
        // Points are compared with equals, so a joining segment is added only where one step ends
        // somewhere other than where the next begins.
        if (lastSp.equals(firstNp) == false) {
            addLinePoints(lastSp, firstNp);
        }
    }

    private LatLonPoint firstPoint(WalkStep walkStep) {
        // WalkStep的Polyline第一个坐标
        return walkStep.getPolyline().get(0);
    }

    // 将步骤的polyline添加到路线折线中
    private void addStepPolyline(WalkStep walkStep) {
        List<LatLonPoint> polylines = walkStep.getPolyline();
        List<DXLatLonPoint> points = new ArrayList<>();
        for (int i = 0; i < polylines.size(); i++) {
            LatLonPoint p = polylines.get(i);
            points.add(new DXLatLonPoint(p.getLatitude(), p.getLongitude()));
        }
        polylineOptions.addAll(BusRouteUtils.toLatLngList(points));
    }

    // 重新创建路线折线并设置样式
    private void resetPolyline() {
        if (arrowIcon == null) {
            arrowIcon = getWalkBitmapDescriptor();
        }
        // The old options are dropped rather than cleared, so each drawRoute starts from an empty
        // line.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getWalkColor()).width(getRouteWidth());
        BitmapDescriptor pathTexture = ViewUtils.getBitmapDescriptor("amap_route_color_texture_6_arrow.png");
        polylineOptions.setCustomTexture(pathTexture);
    }

    // 将折线添加到地图
    private void drawPolyline() {
        addPolyLine(polylineOptions);
    }

    /*
     * 导航状态监听接口，当导航步骤前进后调用
     */
    @Override
    public void onStepFinished() {
        // The index advances before the check, so after the last step it equals the size and the
        // arrival branch runs; any later call runs that branch again.
        stepIndex++;

        if (stepIndex < guideSteps.size()) {
            GuideStep gs = guideSteps.get(stepIndex);
            if (listener != null) {
                listener.onNaviInfo(gs.instruction);
            }
            gs.start();
        } else {
            String arriveMessage = "到达目的地，导航结束";
            if (listener != null) {
                listener.onNaviInfo(arriveMessage);
            }
            // Arrival goes to the listener and to a dialog, then onArrive fires.
            DialogUtils.getInstance().show(arriveMessage);
            if (listener != null) {
                listener.onArrive();
            }
        }
    }

    /*
     * 创建路线图，将所有的Step先变为polyline，一段段绘制
     */
    public void drawRoute() {
        resetPolyline();
        // Any failure, such as a step with an empty polyline, is printed and drawing stops;
        // markers already passed to addStationMarker are not removed here.
        try {
            List<WalkStep> walkSteps = walkPath.getSteps();
            // The start point comes first, so the line reaches the first step even when the two
            // differ.
            polylineOptions.add(startPoint);
            for (int i = 0; i < walkSteps.size(); i++) {
                WalkStep step = walkSteps.get(i);
                addTurnMarker(step, BusRouteUtils.toLatLng(step.getPolyline().get(0)));
                addStepPolyline(step);
            }
            // 最后一段到终点的线
            polylineOptions.add(endPoint);
            // Start and end markers are added after the loop, and the polyline is handed to the
            // map last.
            addStartAndEndMarker();
            drawPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void buildSteps() {
        List<WalkStep> walkSteps = walkPath.getSteps();

        // group the content of instructions with the polyline
        for (int i = 0; i < walkSteps.size(); i++) {
            WalkStep step = walkSteps.get(i);
            List<LatLonPoint> polylines = step.getPolyline();
            List<DXLatLonPoint> points = new ArrayList<>();
            for (int j = 0; j < polylines.size(); j++) {
                LatLonPoint p = polylines.get(j);
                points.add(new DXLatLonPoint(p.getLatitude(), p.getLongitude()));
            }
            ArrayList<LatLng> polyline = BusRouteUtils.toLatLngList(points);
            String instruction = step.getInstruction();
            String actionName = "icon_walk.png";
            // Every step gets the same walking icon, and this overlay is passed in as the step's
            // NaviStepListener.
            GuideStep gs = new GuideStep(polyline, instruction,
                    AssetBitmapLoader.getInstance().loadBitmap(actionName, 20, 20), this, mAMap);
            // Steps are appended and never cleared here; startGuide clears the list before calling
            // this.
            guideSteps.add(gs);
        }
    }

    /*
     * 启动此组导航容器
     */
    public void startGuide() {
        // Each old step is stopped before the list is dropped.
        for (GuideStep old : guideSteps) {
            old.stop();
        }
        guideSteps.clear();
        stepIndex = 0;
        buildSteps();

        String startMsg = "开始为您导航";
        // The start dialog shows even when the plan has no steps, in which case no step starts.
        DialogUtils.getInstance().show(startMsg);
        if (guideSteps.size() > 0) {
            // stepIndex was reset above, so this starts the first step.
            GuideStep gs = guideSteps.get(stepIndex);
            if (listener != null) {
                listener.onNaviInfo(gs.instruction);
            }
            gs.start();
        }
    }
}
