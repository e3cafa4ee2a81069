package com.garrenor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.drasania.trip.library.Activity.OptimActivity;
import com.ellario.act.MainCarActivity;
import com.drasania.trip.library.Activity.TrainTicketInQuiriesActivity;
import com.evvavio.MapTest;
import com.evvavio.api.DXMapApi;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.view.webview.MyWebView;
import com.fendator.base.utils.NoFastClickUtils;
import com.fendator.change.library.activity.ChangeNoteCheckActivity;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.hotel.library.utils.DB;
import com.garrenor.R;
import com.garrenor.ShellTestBase;
import com.garrenor.activity.BigScreenActivity;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MainActivity;
import com.garrenor.activity.MainActivityGPS_DC;
import com.garrenor.activity.MetroLineActivity;
import com.garrenor.activity.SmallHatPayActivity;
import com.garrenor.activity.TicketOutletsMainActivity;
import com.garrenor.activity.TravalChannelActivity;
import com.garrenor.gpslibrary.AmapActivity;
import com.zennora.reader.act.ReadMainActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import server.ReaderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel tab's tiles from the program's start: each opens its module's first screen with the
 * extras the module's own tests start it with, and that screen shows the stand-in's first answer.
 */
public class TravelFragmentTest extends ShellTestBase {

    private MainActivity main;
    private Fragment tab;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** The start, then the travel tab, once the home tab has located the phone and the tab has its column ids. */
    private void travel() throws Exception {
        main = startMain();
        waitUntil(() -> FinalKit.fetchString(app, "city") != null);
        main.findViewById(R.id.navigation_travel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.fs.get(main.getString(R.string.app_tab2));
        waitUntil(() -> !"".equals(ReflectionHelpers.getField(tab, "mNewId")));
    }

    /** Clicks a tile (one click a frame) and returns what the tab started. */
    private Intent tap(int tile) {
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(tile).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Clicks a tile whose answer comes from the network; returns what the tab started then. */
    private Intent tapAndWait(int tile) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(tile).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shown(CordovaWebViewActivity host) {
        CordovaWebView appView = ReflectionHelpers.getField(host, "appView");
        return shadowOf((WebView) appView.getEngine().getView()).getLastLoadedUrl();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The departure board of the city the home tab located. */
    @Test
    public void bigScreenTileOpensTheBoardOfTheLocatedCity() throws Exception {
        travel();
        Intent board = tap(R.id.ll_big);
        assertEquals("北京市", board.getStringExtra("location"));
        assertEquals("shouye", board.getStringExtra("from"));
        BigScreenActivity a = open(BigScreenActivity.class, board);
        assertEquals("北京", text(a, R.id.bigscreen_top_loc_tv));
        RecyclerView list = a.findViewById(R.id.bigscreen_listview);
        waitUntil(() -> texts(laidOut(list)).containsAll(Arrays.asList("D311", "Z97", "T109")));
    }

    /** The station map host, as the home tab opens it (no building id). */
    @Test
    public void gpsTileOpensTheStationMap() throws Exception {
        MapTest sdk = new MapTest() { };
        sdk.freshSdk();
        try {
            travel();
            Intent map = tap(R.id.ll_gps);
            assertNull(map.getStringExtra("strBDID"));
            open(MainActivityGPS_DC.class, map);
            waitUntil(() -> DXMapApi.getInstance().getMapStateCount() > 0);
        } finally {
            sdk.stopBeaconScanner();
        }
    }

    /** What is near me on a map. */
    @Test
    public void nearbyTileOpensTheMapOfWhatIsNear() throws Exception {
        travel();
        AmapActivity near = open(AmapActivity.class, tap(R.id.ll_nearby));
        waitUntil(() -> {
            for (Marker m : ((MapView) near.findViewById(R.id.amap_map)).getMap().getMapScreenMarkers()) {
                if ("北京站".equals(m.getTitle())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Travel information on the served news column, the portal's travel page. */
    @Test
    public void travelTileOpensTheTravelChannelPage() throws Exception {
        travel();
        waitUntil(() -> !"[]".equals(FinalKit.fetchString(app, "key_cache_menu", "[]")));
        Intent channel = tap(R.id.ll_travel);
        assertEquals("1300", channel.getStringExtra("mNewId"));
        TravalChannelActivity a = open(TravalChannelActivity.class, channel);
        MyWebView web = (MyWebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
        assertEquals(server.url() + "/portal/travel/list.html", web.getUrl());
    }

    /** The travel tips page of this version in the H5 host. */
    @Test
    public void normalTileOpensTheHelpPageOfThisVersion() throws Exception {
        travel();
        Intent help = tap(R.id.ll_normal);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        String url = "https://wifi.12306.cn/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer=" + version + "&devOs=0";
        assertEquals(url, help.getStringExtra("url"));
        assertEquals(url, shown(open(CordovaWebViewActivity.class, help)));
    }

    /** The ticket search form, and its first search. */
    @Test
    public void goodTileOpensTheTicketSearch() throws Exception {
        travel();
        OptimActivity form = open(OptimActivity.class, tap(R.id.ll_good));
        form.findViewById(R.id.wifi_query).performClick();
        TrainTicketInQuiriesActivity a = open(TrainTicketInQuiriesActivity.class, shadowOf(form).getNextStartedActivity());
        waitUntil(() -> a.findViewById(R.id.train).getVisibility() == View.GONE);
        assertEquals("北京—上海", text(a, R.id.textviewheader));
        assertTrue(texts(a).containsAll(Arrays.asList("G7", "T109")));
    }

    /** The subway map of the located city, the position as text. */
    @Test
    public void subwayTileOpensTheLocatedCitysMap() throws Exception {
        travel();
        Intent metro = tap(R.id.ll_subway);
        assertEquals("39.8652", metro.getStringExtra("lat"));
        assertEquals("116.3786", metro.getStringExtra("lng"));
        assertEquals("北京市", metro.getStringExtra("name"));
        MetroLineActivity a = open(MetroLineActivity.class, metro);
        waitUntil(() -> server.log.stream().anyMatch(l -> l.contains("/subway/check"))
                && a.findViewById(R.id.metroline_img).getVisibility() == View.VISIBLE);
        assertEquals("北京市", text(a, R.id.metro_choosecity_tv));
    }

    /** Before any fix, the subway map of the fallback position, in Beijing. */
    @Test
    public void withoutAFixTheSubwayTileOpensBeijingsMap() throws Exception {
        travel();
        com.fendator.base.base.BaseFragment.mLat = 0;
        com.fendator.base.base.BaseFragment.mLon = 0;
        MetroLineActivity a = open(MetroLineActivity.class, tap(R.id.ll_subway));
        waitUntil(() -> server.log.stream().anyMatch(l -> l.contains("/subway/check"))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.metroline_img).getVisibility());
    }

    /** Ticket outlets of the located county. */
    @Test
    public void ticketOutletsTileOpensTheOutletsOfTheLocatedCounty() throws Exception {
        travel();
        Intent outlets = tap(R.id.ll_ticketoutlets);
        assertEquals("39.8652", outlets.getStringExtra("lat"));
        assertEquals("116.3786", outlets.getStringExtra("lng"));
        assertEquals("丰台区", outlets.getStringExtra("county"));
        assertEquals("北京市", outlets.getStringExtra("city"));
        assertEquals("北京市", outlets.getStringExtra("province"));
        TicketOutletsMainActivity a = open(TicketOutletsMainActivity.class, outlets);
        RecyclerView list = a.findViewById(R.id.ticket_recyclerview);
        waitUntil(() -> texts(laidOut(list)).containsAll(Arrays.asList("北京南站西广场售票点", "永外大街火车票代售点", "马家堡火车票代售点")));
    }

    /** The food search, and a train's shop found from it. */
    @Test
    public void foodTileOpensTheFoodSearch() throws Exception {
        travel();
        FoodSearchActivity search = open(FoodSearchActivity.class, tap(R.id.ll_food));
        ((TextView) search.findViewById(R.id.num)).setText("D301");
        ((CheckBox) search.findViewById(R.id.checkbox)).setChecked(true);
        withText(search.getWindow().getDecorView(), "查询").performClick();
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(FoodShopActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("is12306", false));
    }

    /** The novel store on the served novel column. */
    @Test
    public void readTileOpensTheNovelStore() throws Exception {
        travel();
        Intent store = tap(R.id.ll_read);
        assertEquals(ReaderRoutes.ROOT, store.getStringExtra("nodeId"));
        ReadMainActivity a = open(ReadMainActivity.class, store);
        waitUntil(() -> a.findViewById(R.id.readfind_recommend).getVisibility() == View.VISIBLE);
    }

    /** The red hat page, after the sign-in it asks for. */
    @Test
    public void redHatTileAsksForTheSignInThenOpensThePage() throws Exception {
        travel();
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_redhat).getComponent().getClassName());
        login();
        SmallHatPayActivity hat = open(SmallHatPayActivity.class, tap(R.id.ll_redhat));
        assertEquals(SmallHatPayActivity.START_URL + "T-" + PHONE,
                shadowOf((WebView) hat.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }

    /** The seat-change terms for a user who has not agreed yet, after the sign-in. */
    @Test
    public void changeTileAsksForTheSignInThenOpensTheTerms() throws Exception {
        travel();
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_change).getComponent().getClassName());
        login();
        Intent terms = tapAndWait(R.id.ll_change);
        assertTrue(terms.getStringExtra("url").endsWith("/wifiapps/changeseatfrontend/disclaimer.html"));
        ChangeNoteCheckActivity a = open(ChangeNoteCheckActivity.class, terms);
        assertEquals(terms.getStringExtra("url"),
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Leaving the app before the seat-change answer: the answer opens nothing and shows no error. */
    @Test
    public void anAnswerAfterLeavingShowsNothing() throws Exception {
        travel();
        login();
        CountDownLatch left = new CountDownLatch(1);
        long[] answered = holdAnswers("/api/disclaimer/selectByUserId", left);
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(R.id.ll_change).performClick();
        int toasts = ShadowToast.shownToastCount();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        left.countDown();
        waitPastAnswer(answered);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The partner film site with the user's session code, after the sign-in. */
    @Test
    public void movieTileAsksForTheSignInThenOpensTheFilmSite() throws Exception {
        ReflectionHelpers.setStaticField(NoFastClickUtils.class, "last", 0L);
        travel();
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_movie).getComponent().getClassName());
        login();
        Thread.sleep(1100);
        Intent site = tapAndWait(R.id.ll_movie);
        String url = "https://m.filmfly.cn/ven1039/movie/playing?code=C"
                + Integer.toHexString(("YOUR_MOVIE_APP_ID" + "T-" + PHONE).hashCode());
        assertEquals(url, site.getStringExtra("url"));
        assertEquals(url, shown(open(CordovaWebViewActivity.class, site)));
    }

    /** The carpools from the located city, which the screen hands on. */
    @Test
    public void carpoolTileOpensTheCarpoolsOfTheLocatedCity() throws Exception {
        travel();
        Intent carpools = tap(R.id.tv_carpooling);
        assertEquals("北京市", carpools.getStringExtra("dingwei"));
        MainCarActivity a = open(MainCarActivity.class, carpools);
        a.findViewById(R.id.car_release).performClick();
        assertEquals("北京", shadowOf(a).getNextStartedActivity().getStringExtra("dingwei"));
    }

    /** The hotel search home, with the city data it caches. */
    @Test
    public void hotelTileOpensTheHotelSearch() throws Exception {
        travel();
        open(MainHotelActivity.class, tap(R.id.ll_hotel));
        waitUntil(() -> DB.getCity(app) != null && DB.getHotCity(app) != null && DB.getputResPriceStars(app) != null);
    }
}
