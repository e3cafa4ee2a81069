package com.evvavio;

import android.content.Intent;

import com.evvavio.api.DXMapApi;
import com.evvavio.views.RouteSelectFragment;
import com.garrenor.activity.MainActivityGPS_DC;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MapRulesTest extends MapTest {

    @After
    public void homeAgain() {
        System.clearProperty("amap.location");
    }

    private MainActivityGPS_DC start(String bdid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityGPS_DC.class);
        if (bdid != null) {
            intent.putExtra("strBDID", bdid);
        }
        return Robolectric.buildActivity(MainActivityGPS_DC.class, intent).setup().get();
    }

    @Test
    public void noStationNearbyClosesTheScreen() throws Exception {
        System.setProperty("amap.location", "23.1291,113.2644");
        MainActivityGPS_DC screen = start(null);
        waitUntil(screen::isFinishing);
        assertEquals("附近没有可导航的车站", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stationWithoutMapShowsTheDataError() throws Exception {
        start("B000A11DAW");
        waitUntil(() -> "数据错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, DXMapApi.getInstance().getMapStateCount());
    }

    @Test
    public void storedMapIsKeptUntilTheServerHasANewerOne() throws Exception {
        open("B000A11DAN");
        controller.destroy();
        open("B000A11DAN");
        assertEquals(1, server.log.stream().filter(l -> l.endsWith("/mapPackage")).count());
        server.state.put("map.version.B000A11DAN", 2);
        controller.destroy();
        open("B000A11DAN");
        waitUntil(() -> server.log.stream().filter(l -> l.endsWith("/mapPackage")).count() == 2);
    }

    @Test
    public void routeToWhereTheUserStandsShowsTheServicesMessage() throws Exception {
        open("B000A11DAN");
        search("肯德基");
        pageSends("takeToThere", "startPosMode", "myPosition", "targetPoiType", "outdoor",
                "targetLon", 116.3786, "targetLat", 39.8652, "targetName", "这里");
        waitUntil(() -> page() instanceof RouteSelectFragment && shows(page().getView(), "起点和终点相同"));
    }

    @Test
    public void searchWithoutResultsSaysSo() throws Exception {
        open("B000A11DAN");
        pageSends("showPois", "arealType", "outdoor", "keyword", "游泳馆");
        waitUntil(() -> visible(page().getView(), "没有查到相关结果"));
    }

    @Test
    public void backOnTheLastPageLeavesTheMap() throws Exception {
        MainActivityGPS_DC screen = open("B000A11DAN");
        screen.onBackPressed();
        waitUntil(screen::isFinishing);
        assertFalse(DXMapApi.getInstance().getMapStateCount() > 0);
    }
}
