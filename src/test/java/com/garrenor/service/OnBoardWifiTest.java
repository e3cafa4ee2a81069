package com.garrenor.service;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.ShellTestBase;
import com.garrenor.activity.AddExtraFlowActivity;
import com.garrenor.activity.AddExtraFlowDialogActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MainActivity;
import com.garrenor.view.FloatMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ShellRoutes;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On-board internet at the start, and extra traffic. */
public class OnBoardWifiTest extends ShellTestBase {

    /** Runs the services the screens started, as the system would. */
    private void runStartedServices() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (WifiService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(WifiService.class, i).create().startCommand(0, 1);
            }
        }
    }

    private MainActivity startOnTrain() throws Exception {
        login();
        joinWifi();
        MainActivity main = startMain();
        runStartedServices();
        return main;
    }

    @Test
    public void onTheTrainSignedInTheStartOpensTheInternetAndTheFloatMenuShowsIt() throws Exception {
        MainActivity main = startOnTrain();
        waitUntil(() -> WifiService.wifiState.CRNeT_WiFi && "300M".equals(((TextView) main.findViewById(R.id.size)).getText().toString()));
        assertTrue(ShellRoutes.phones(server).containsKey(PHONE));
        assertEquals("G1", WifiService.mTrainNo);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu).getVisibility());
        assertTrue(server.log.contains("GET /cms/app/requestInternet"));
    }

    @Test
    public void withTheWebMenuDownThePortalTabShowsTheBundledChannelsWithTheTrainsFilmsAndApps() throws Exception {
        server.route("/appFrontEnd/v2/node/getNodeList", r -> StubServer.Reply.text(500, "down"));
        MainActivity main = startOnTrain();
        waitUntil(() -> com.fendator.base.utils.FinalKit.fetchString(app, "key_cache_menu_car", "[]").contains("影院"));
        main.findViewById(R.id.navigation_portal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View portal = main.fs.get(main.getString(R.string.app_tab3)).getView();
        assertEquals(java.util.Arrays.asList("首页", "资讯", "影院", "应用", "出行"), texts(portal.findViewById(R.id.tab_layout)));
    }

    @Test
    public void onTheTrainSignedOutTheStartGoesToLogin() throws Exception {
        joinWifi();
        com.fendator.base.utils.FinalKit.putBoolean(app, "key_firstlaunch", true);
        com.fendator.base.utils.FinalKit.putFloat(app, "key_newversion", 1);
        launch();
        Intent next = leaveSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录，才能使用高铁wifi", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.contains("GET /cms/app/requestInternet"));
    }

    @Test
    public void offTheTrainNetworkNothingIsAsked() throws Exception {
        login();
        MainActivity main = startMain();
        runStartedServices();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(server.log.toString().contains("/cms/"));
        assertFalse(WifiService.wifiState.CRNeT_WiFi);
        assertEquals(View.GONE, ((View) main.findViewById(R.id.menu).getParent()).getVisibility());
    }

    @Test
    public void extraTrafficRequestedFromTheFloatMenuGrowsTheRemainingAmount() throws Exception {
        MainActivity main = startOnTrain();
        TextView size = (TextView) main.findViewById(R.id.size);
        waitUntil(() -> "300M".equals(size.getText().toString()));
        View menu = main.findViewById(R.id.menu);
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 30, 0));

        AddExtraFlowDialogActivity ask = start(shadowOf(main).getNextStartedActivity());
        assertTrue(texts(ask).toString().contains("剩余流量300M"));
        ask.findViewById(R.id.flow_ok).performClick();
        AddExtraFlowActivity add = start(shadowOf(ask).getNextStartedActivity());
        waitUntil(() -> "400M".equals(size.getText().toString()));
        Map<String, Object> phone = ShellRoutes.phones(server).get(PHONE);
        assertEquals(400 * 1024, phone.get("allowed"));
        assertEquals(1, FloatMenu.count);
        assertEquals(View.VISIBLE, add.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void noMoreTrafficIsAskedOnceTheAddsAreUsedUp() throws Exception {
        MainActivity main = startOnTrain();
        waitUntil(() -> WifiService.wifiState.CRNeT_WiFi);
        FloatMenu.count = 3;
        FloatMenu.maxCount = 3;
        View menu = main.findViewById(R.id.menu);
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 30, 0));
        assertEquals("已添加3次流量，不能再次添加", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
