package com.evvavio;

import com.evvavio.api.DXMapApi;
import com.evvavio.api.EvvaVio;
import com.evvavio.controller.MainMapController;
import com.evvavio.controller.PoiDetailPage;
import com.evvavio.controller.PoiListPage;
import com.evvavio.controller.RoutePage;
import com.evvavio.views.RouteSelectFragment;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.factory.DXGenericWebViewFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StationMapTest extends MapTest {

    private String url() {
        return ((DXGenericWebViewFactory.WebPage) page()).getUrl();
    }

    @Test
    public void homeTabOpensTheMapOfTheStationTheUserIsAt() throws Exception {
        open(null);
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof MainMapController);
        assertEquals("北京南站", MapConfig.getInstance().name);
        assertEquals("MapPage", webPage());
        assertTrue(url().contains("bdid=B000A11DAN"));
    }

    @Test
    public void placeDetailOpensOnTheMap() throws Exception {
        open("B000A11DAN");
        pageSends("showPoiDetail", "arealType", "indoor", "poiInfo", "{\"poiId\":\"B000A11DAN-P0205\",\"name\":\"星巴克\"}");
        waitUntil(() -> DXMapApi.getInstance().getCurrentState() instanceof PoiDetailPage);
        assertEquals("MapPage", webPage());
        assertTrue(url().contains("method=showPoiDetail") && url().contains("星巴克"));
    }

    @Test
    public void buildingListSwitchesToAnotherStation() throws Exception {
        open("B000A11DAN");
        pageSends("openBuildList");
        waitUntil(() -> "BuildingListPage".equals(webPage()));
        assertTrue(url().contains("bdlistUrl="));
        pageSends("invokeCallback", "callbackName", "changeBuildingCallback", "retVal", "OK", "bdid", "B000A11DAJ");
        waitUntil(() -> "北京西站".equals(MapConfig.getInstance().name) && "MapPage".equals(webPage())
                && url().contains("bdid=B000A11DAJ"));
        assertEquals(1, DXMapApi.getInstance().getMapStateCount());
    }

    @Test
    public void publicCallsReachThePlaceRouteAndNavigationPages() throws Exception {
        bluetoothOn();
        open("B000A11DAN");
        EvvaVio.getInstance().showPoi("B000A11DAN-P0205");
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof PoiDetailPage);
        assertTrue(url().contains("B000A11DAN-P0205"));

        EvvaVio.getInstance().showRouteToPoi("", "如家酒店", 116.3821, 39.8675, "");
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof RoutePage);
        waitUntil(() -> page() instanceof RouteSelectFragment);

        hearUntil(201, -60, () -> com.soldalix.DXIntegratedLocationManager.getInstance().isIndoor());
        EvvaVio.getInstance().startNavigation("B000A11DAN-P0205");
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof PoiListPage);
        waitUntil(() -> "MapPage".equals(webPage()) && url().contains("method=startNavigation"));
    }
}
