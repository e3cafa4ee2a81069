package com.evvavio;

import com.evvavio.api.DXMapApi;
import com.evvavio.controller.NavigationAction;
import com.evvavio.views.RouteSelectFragment;
import com.evvavio.views.SimulationFragment;
import com.evvavio.views.component.RouteOptionView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends MapTest {

    @Test
    public void simulatedNavigationFollowsTheIndoorThenTheWalkingStepToTheEnd() throws Exception {
        open("B000A11DAN");
        search("如家");
        pageSends("takeToThere", "startPosMode", "defaultPosition", "targetPoiType", "outdoor",
                "targetLon", 116.3821, "targetLat", 39.8675, "targetName", "如家酒店");
        waitUntil(() -> page() instanceof RouteSelectFragment && find(page().getView(), RouteOptionView.class) != null);

        assertTrue(tap(page().getView(), "模拟导航"));
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof NavigationAction);
        assertEquals("MapPage", webPage());
        pageSends("onNavigationFinished");
        waitUntil(() -> page() instanceof SimulationFragment);

        runUntil(() -> visible(page().getView(), "您已到达目的地，导航结束"));
        assertEquals("到达目的地，本次导航结束", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.shownToastCount() >= 3);
    }
}
