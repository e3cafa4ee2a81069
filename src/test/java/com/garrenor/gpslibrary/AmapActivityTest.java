package com.garrenor.gpslibrary;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fendator.trips.library.TripsTest;
import com.garrenor.gpslibrary.activity.MoreStationActivity;
import com.garrenor.gpslibrary.activity.RouteNaviActivity;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What is near me on a map, more kinds of places, and the route to one. */
public class AmapActivityTest extends TripsTest {

    @After
    public void deviceBack() {
        System.clearProperty(AMapLocationClient.SETTING);
    }

    /** Opened as the travel tab and the station screen open it. */
    private static AmapActivity openNearby() {
        return open(AmapActivity.class, new Intent(RuntimeEnvironment.getApplication(), AmapActivity.class));
    }

    private static List<String> markers(AmapActivity a) {
        List<String> titles = new ArrayList<>();
        for (Marker m : ((MapView) a.findViewById(R.id.amap_map)).getMap().getMapScreenMarkers()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    private static String row(RecyclerView list, int i) {
        return ((TextView) rows(list).get(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void nearbyStationsMorePlacesAndTheRouteThere() throws Exception {
        AmapActivity near = openNearby();
        waitUntil(() -> markers(near).contains("北京站"));
        assertTrue(markers(near).contains("北京西站"));
        assertTrue(text(near, R.id.amap_address).contains("丰台区"));

        near.findViewById(R.id.amap_more).performClick();
        Intent asked = shadowOf(near).getNextStartedActivityForResult().intent;
        assertEquals(39.8652, asked.getDoubleExtra("latitude", 0), 1e-6);
        MoreStationActivity more = open(MoreStationActivity.class, asked);
        RecyclerView list = more.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter() != null && row(list, 0).equals("北京南站(地铁站)"));
        ((TabLayout) more.findViewById(R.id.tab_layout)).getTabAt(3).select();
        waitUntil(() -> row(list, 0).equals("北京南站地下停车场"));
        rows(list).get(0).performClick();
        assertTrue(more.isFinishing());
        shadowOf(near).receiveResult(asked, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertEquals("北京南站地下停车场", text(near, R.id.amap_place_name));
        assertEquals("北京南站B1层", text(near, R.id.amap_place_detail));

        near.findViewById(R.id.amap_route).performClick();
        RouteSearchActivity route = next(near, RouteSearchActivity.class);
        waitUntil(() -> text(route, R.id.tv_detail).startsWith("红绿灯个数"));
        route.findViewById(R.id.rl_walk).performClick();
        waitUntil(() -> text(route, R.id.tv_detail).endsWith("分钟"));
        assertTrue(route.findViewById(R.id.tv_walk).isSelected());

        route.findViewById(R.id.tv_go).performClick();
        Intent go = shadowOf(route).peekNextStartedActivity();
        assertEquals(2, go.getIntExtra("type", -1));
        ActivityController<RouteNaviActivity> navi = Robolectric.buildActivity(RouteNaviActivity.class,
                shadowOf(route).getNextStartedActivity()).setup();
        waitAdvancing(() -> text(navi.get(), R.id.navi_guide).startsWith("到达目的地"));
        navi.pause().stop().destroy();
    }

    @Test
    public void inShanghaiItShowsShanghaisStations() throws Exception {
        System.setProperty(AMapLocationClient.SETTING, "31.1945,121.3202");
        AmapActivity near = openNearby();
        waitUntil(() -> markers(near).contains("上海虹桥站"));
        assertTrue(text(near, R.id.amap_address).contains("闵行区"));
        assertTrue(!markers(near).contains("北京南站"));
    }

    @Test
    public void withoutLocationPermissionItSaysSoAndAsksToWait() throws Exception {
        System.setProperty(AMapLocationClient.SETTING, "off");
        AmapActivity near = openNearby();
        waitUntil(() -> text(near, R.id.amap_address).equals("定位失败"));
        near.findViewById(R.id.amap_more).performClick();
        assertEquals(null, shadowOf(near).getNextStartedActivity());
    }
}
