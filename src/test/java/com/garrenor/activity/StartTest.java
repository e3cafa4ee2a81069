package com.garrenor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyConstant;
import com.fendator.trips.library.act.AddTripActivity;
import com.garrenor.R;
import com.garrenor.ShellTestBase;
import com.garrenor.fragment.HomeFragment;
import com.garrenor.fragment.LoginFragment;
import com.garrenor.fragment.TravelFragment;
import com.wedobest.traingames.sdk.DBTGameSDK;
import com.wedobest.traingames.sdk.DBTUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import java.util.Set;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (splash, remote config, H5 bundles, version check, MainActivity) and the four tabs. */
public class StartTest extends ShellTestBase {

    @Test
    public void firstRunGoesThroughTheGuideThenLaterRunsStraightToMain() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        Intent guide = leaveSplash();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        // the splash kept the remote config: H5 bundles, menu switches, badges
        assertTrue(FinalKit.fetchString(app, "key_config").contains("\"novel\""));
        assertTrue(FinalKit.fetchBoolean(app, "isMovieShow", false));
        assertEquals("新", FinalKit.fetchString(app, "bigIcon"));

        WelcomeGuideActivity welcome = start(guide);
        ((ViewPager) welcome.findViewById(R.id.guide_pager)).setCurrentItem(2);
        welcome.findViewById(R.id.guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        launch();
        assertEquals(MainActivity.class.getName(), leaveSplash().getComponent().getClassName());
    }

    @Test
    public void theGuideUnpacksTheH5BundleTheSplashCopied() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getFilesDir(), "cordova.zip")))) {
            zip.putNextEntry(new ZipEntry("cordova.js"));
            zip.write("var cordova = {};".getBytes("UTF-8"));
        }
        WelcomeGuideActivity welcome = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.guide_pager)).setCurrentItem(2);
        welcome.findViewById(R.id.guide_enter).performClick();
        waitUntil(() -> new File(MyConstant.dir_data_h5_inspector, "cordova.js").exists());
        assertTrue(FinalKit.fetchBoolean(app, "key_firstlaunch", false));
    }

    @Test
    public void onWifiTheStartUnpacksTheListedBundlesAndAnAppsPageOpensTheApp() throws Exception {
        joinWifi();
        launch();
        assertEquals(WelcomeGuideActivity.class.getName(), leaveSplash().getComponent().getClassName());
        for (String bundle : new String[]{"common", "novel", "film", "apply", "hotel"}) {
            waitUntil(() -> new File(MyConstant.dir_data_h5_inspector, bundle + "/index.html").exists());
        }
        // an app of the apps channel, opened as the channel opens it (AppChannelFragmentTest), with
        // the game SDK as the portal tab sets it up
        DBTGameSDK.getInstance().initSDK(app, new DBTUserInfo("", "", 0, "", ""));
        String url = "apply/index.html?id=510001&type=content&from=0&cid=510&flow=-1";
        PageBridge page = new PageBridge(Robolectric.buildActivity(CordovaWebViewActivity.class,
                new Intent(app, CordovaWebViewActivity.class).putExtra("url", url)).setup().get());
        assertEquals("OK ssuccess", page.tap("510001", "打开应用", "DBTGamePlugin1").get("DBTGamePlugin1"));
        // not installed: its page
        assertEquals(server.url() + "/portal/page/510001.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withTheConfigDownOnAFirstStartTheBundlesOfTheBundledListAreUnpacked() throws Exception {
        server.route("/file/list.do", r -> StubServer.Reply.text(500, "down"));
        joinWifi();
        launch();
        leaveSplash();
        for (String bundle : new String[]{"common", "novel", "film", "apply", "hotel"}) {
            waitUntil(() -> new File(MyConstant.dir_data_h5_inspector, bundle + "/index.html").exists());
        }
        assertTrue(server.log.contains("GET /timertask/m_v2/h5/hotel.zip"));
    }

    @Test
    public void aNewerVersionIsOfferedOnTheMainScreen() throws Exception {
        server.state.put("shell.version", "1.2");
        startMain();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("检测到新版本,是否立即更新?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void homeTabShowsTheNewsAndANewsItemOpensIt() throws Exception {
        MainActivity main = startMain();
        assertTrue(main.fs.get(main.getString(R.string.app_tab1)) instanceof HomeFragment);
        RecyclerView news = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitUntil(() -> news.getChildCount() > 0 && texts(news.getChildAt(0)).contains("铁路资讯第1条"));
        news.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CordovaWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/news/1.html"));
    }

    @Test
    public void travelTabShowsTheServedSwitchesAndBadgesAndATileOpensItsScreen() throws Exception {
        @SuppressWarnings("unchecked")
        Set<String> hidden = (Set<String>) server.state.computeIfAbsent("shell.hidden", k -> new java.util.HashSet<String>());
        hidden.add("I_MF");
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_travel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View travel = main.fs.get(main.getString(R.string.app_tab2)).getView();
        assertTrue(main.fs.get(main.getString(R.string.app_tab2)) instanceof TravelFragment);
        assertEquals(View.GONE, travel.findViewById(R.id.ll_movie_all).getVisibility());
        assertTrue(texts(travel.findViewById(R.id.ll_big)).contains("新"));

        travel.findViewById(R.id.ll_times).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTripActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isTimes", false));
    }

    @Test
    public void portalTabShowsTheServedChannelsAndAnItemOpensIt() throws Exception {
        MainActivity main = startMain();
        waitUntil(() -> !"[]".equals(FinalKit.fetchString(app, "key_cache_menu", "[]")));
        main.findViewById(R.id.navigation_portal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View portal = main.fs.get(main.getString(R.string.app_tab3)).getView();
        assertTrue(texts(portal.findViewById(R.id.tab_layout)).containsAll(java.util.Arrays.asList("首页", "资讯")));
        RecyclerView list = (RecyclerView) portal.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2
                && list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CordovaWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/portal/page/103001.html"));
    }

    @Test
    public void portalTabHoldsAFragmentForEachServedChannelAndTheNewsPageShowsItsNews() throws Exception {
        MainActivity main = startMain();
        waitUntil(() -> !"[]".equals(FinalKit.fetchString(app, "key_cache_menu", "[]")));
        main.findViewById(R.id.navigation_portal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.fs.get(main.getString(R.string.app_tab3)).getView().findViewById(R.id.view_pager);
        // the served menu's channels, novels and hotels without a tab of their own
        java.util.List<String> kinds = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            kinds.add(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
        }
        assertEquals(java.util.Arrays.asList("IndexFragment", "NewsChannelFragment", "AppChannelFragment", "TravalChannelFragment"), kinds);
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View news = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        waitUntil(() -> texts(news).contains("要闻 第1条"));
    }

    @Test
    public void aTokenTheServerNoLongerHoldsSendsThePortalTabToTheLogin() throws Exception {
        login();
        MainActivity main = startMain();
        waitUntil(() -> !"[]".equals(FinalKit.fetchString(app, "key_cache_menu", "[]")));
        server.state.remove("account.tokens");
        main.findViewById(R.id.navigation_portal).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(next[0].getComponent().getClassName()));
    }

    @Test
    public void meTabShowsTheSignedInUserAndSettingsOpen() throws Exception {
        login();
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View me = main.fs.get(main.getString(R.string.app_tab4)).getView();
        assertTrue(main.fs.get(main.getString(R.string.app_tab4)) instanceof LoginFragment);
        assertTrue(texts(me).contains("138****8000"));
        assertFalse(texts(me).contains("登录/注册"));

        // each entry of the tab opens its account screen or the orders
        int[] entries = {R.id.setting, R.id.profile, R.id.feedback, R.id.about_app, R.id.orderAction, R.id.news};
        Class<?>[] screens = {SettingActivity.class, ProfileActivity.class, FeedbackActivity.class, DetailsActivity.class,
                OrderActivity.class, MessageNewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meTabSignedOutOpensTheSignIn() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View me = main.fs.get(main.getString(R.string.app_tab4)).getView();
        me.findViewById(R.id.goto_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
