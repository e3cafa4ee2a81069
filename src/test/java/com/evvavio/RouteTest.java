package com.evvavio;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.TextureMapView;
import com.evvavio.api.DXMapApi;
import com.evvavio.controller.RoutePage;
import com.evvavio.views.PoiPickerPage;
import com.evvavio.views.RouteSelectFragment;
import com.evvavio.views.component.DXRouteTransitListView;
import com.evvavio.views.component.RouteOptionView;
import com.velsanix.map.factory.DXGenericWebViewFactory;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.TripMode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RouteTest extends MapTest {

    @Test
    public void routeToTheFoundPlaceThenByBus() throws Exception {
        open("B000A11DAN");
        search("肯德基");
        assertTrue(tap(page().getView(), "路线"));
        waitUntil(() -> page() instanceof RouteSelectFragment && find(page().getView(), RouteOptionView.class) != null);
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof RoutePage);
        assertEquals(TripMode.TripModeTypeWalk, MapManager.getInstance().tripMode);
        assertEquals("肯德基", MapManager.getInstance().targetName);

        assertTrue(tap(page().getView(), "公交"));
        waitUntil(() -> shows(page().getView(), "快速公交1线"));
        assertEquals(TripMode.TripModeTypeBus, MapManager.getInstance().tripMode);
    }

    private void routeToKfc() throws Exception {
        open("B000A11DAN");
        search("肯德基");
        assertTrue(tap(page().getView(), "路线"));
        waitUntil(() -> page() instanceof RouteSelectFragment && find(page().getView(), RouteOptionView.class) != null);
    }

    @Test
    public void theSecondDrivingRouteCanBeSelectedByItsIndex() throws Exception {
        routeToKfc();
        assertTrue(tap(page().getView(), "驾车"));
        DXRouteTransitListView list = find(page().getView(), DXRouteTransitListView.class);
        waitUntil(() -> find(list, RouteOptionView.class) != null
                && ((ViewGroup) find(list, RouteOptionView.class).getParent()).getChildCount() > 2);
        ViewGroup routes = (ViewGroup) find(list, RouteOptionView.class).getParent();
        list.selectItem(1);
        assertTrue(((RouteOptionView) routes.getChildAt(2)).isChecked());
        assertFalse(((RouteOptionView) routes.getChildAt(0)).isChecked());
    }

    @Test
    public void anIndoorRouteWithoutItsLinesStillShows() throws Exception {
        server.StubServer.Route planner = server.routeAt("/routeServer/route");
        server.route("/routeServer/route", r -> {
            java.util.Map<?, ?> reply = (java.util.Map<?, ?>) planner.handle(r);
            for (Object layer : (java.util.List<?>) reply.get("routes")) {
                for (Object stretch : (java.util.List<?>) layer) {
                    ((java.util.Map<?, ?>) stretch).remove("lines");
                }
            }
            return reply;
        });
        open("B000A11DAN");
        search("肯德基");
        pageSends("takeToThere", "startPosMode", "defaultPosition", "targetPoiType", "indoor",
                "targetId", "B000A11DAN-P0204", "targetLon", 116.378, "targetLat", 39.8649,
                "targetFloorId", "F2", "targetName", "肯德基");
        waitUntil(() -> page() instanceof DXGenericWebViewFactory.WebPage
                && ((DXGenericWebViewFactory.WebPage) page()).getUrl().contains("method=showRoute"));
    }

    @Test
    public void swapStartAndEndPlansTheWayBack() throws Exception {
        routeToKfc();
        double startLon = MapManager.getInstance().startLon;
        int requests = server.log.size();
        assertTrue(page().getView().findViewById(0x0F020003).performClick());
        assertEquals("肯德基", MapManager.getInstance().startName);
        assertEquals("我的位置", MapManager.getInstance().targetName);
        assertEquals(startLon, MapManager.getInstance().targetLon, 0);
        waitUntil(() -> server.log.size() > requests && find(page().getView(), RouteOptionView.class) != null);
        assertTrue(server.log.get(server.log.size() - 1).endsWith("/routeServer/route"));
    }

    @Test
    public void pickTheStartOnTheMap() throws Exception {
        routeToKfc();
        double startLon = MapManager.getInstance().startLon;
        assertTrue(tap(page().getView(), "我的位置"));
        waitUntil(() -> "ChangeStartEndPointPage".equals(webPage()));
        pageSends("openSelectPointPage", "pointType", "startPoint", "arealType", "outdoor");
        waitUntil(() -> page() instanceof PoiPickerPage);
        View picker = page().getView();
        for (int i = 0; i < 6; i++) {
            picker.findViewById(0x0c).performClick();
        }
        TextureMapView map = find(picker, TextureMapView.class);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 450, 900, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400, 900, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400, 900, 0));
        waitUntil(() -> shows(page().getView(), "设为起点"));
        assertTrue(tap(page().getView(), "设为起点"));
        waitUntil(() -> page() instanceof RouteSelectFragment && MapManager.getInstance().startName.startsWith("北京市"));
        assertTrue(MapManager.getInstance().startLon > startLon);
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof RoutePage);
    }
}
