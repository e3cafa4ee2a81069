package com.lanvoro.ads.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrenor.AppTest;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.act.AdsSplash;
import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.act.webview.BrowserActivityTest;
import com.lanvoro.ads.library.ads.AdsSplashHttp;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.lanvoro.ads.library.utils.Database;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import server.AdsRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {

    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs the main looper, its clock too, until the condition holds. */
    private void settle(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private long reports(String event) {
        synchronized (server) {
            return AdsRoutes.reports(server).stream().filter(r -> event.equals(r.get("event"))).count();
        }
    }

    private void fetchAds() throws Exception {
        AdsSplashHttp.init(screen);
        settle(() -> Database.getBanners(screen, "0038").getList().size() == 2
                && Database.getBanners(screen, AdsSplashHttp.SPLASH).getList().size() == 1);
    }

    @Test
    public void bannerShowsTheSlotsAdsAndAClickOpensTheAdAndIsReported() throws Exception {
        AdsBanner banner = new AdsBanner(screen, null);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(banner);
        banner.initAdsBanner("0034");
        assertFalse(banner.isShown());

        AdsSplashHttp.init(screen);
        settle(() -> banner.isShown() && reports("show") > 0);
        XBanner pager = banner.findViewById(R.id.banner);
        assertEquals(2, pager.getViewPager().getAdapter().getCount());

        pager.getViewPager().getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("linkUrl").endsWith("adPage.html?id=0034-1"));
        settle(() -> reports("click") == 1);
        Map<String, Object> click = AdsRoutes.reports(server).stream().filter(r -> "click".equals(r.get("event"))).findFirst().get();
        assertEquals("0034-1", click.get("billMaterialsId"));
    }

    @Test
    public void adsGoAmongTheScreensItemsAtTheirOrder() throws Exception {
        fetchAds();
        AdsBanner banner = new AdsBanner(screen, null);
        banner.initAdsBanner("0035");
        ArrayList<AdsBeanBanner> items = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            AdsBeanBanner item = new AdsBeanBanner();
            item.setTitle(title);
            items.add(item);
        }
        assertEquals(5, banner.setBannerContent(2, items));
        XBanner pager = banner.findViewById(R.id.banner);
        pager.getViewPager().setCurrentItem(1);
        assertEquals("广告位0035 第1条", ((TextView) banner.findViewById(R.id.title)).getText().toString());
        pager.getViewPager().setCurrentItem(3);
        assertEquals("b", ((TextView) banner.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void splashDialogShowsTheAdAndItsTimerClosesIt() throws Exception {
        fetchAds();
        Robolectric.buildActivity(BrowserActivityTest.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView skip = dialog.findViewById(R.id.ads_splash_skip);
        assertEquals("跳过 3", skip.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        waitUntil(() -> reports("show") == 1);
    }

    @Test
    public void splashAdTapOpensTheAdWhoseBackOpensTheMainScreenByName() throws Exception {
        fetchAds();
        AdsSplash ads = new AdsSplash(screen);
        ads.setMainClass(BrowserActivityTest.class);
        assertEquals(3000, ads.initView());
        screen.findViewById(R.id.ads_splash_image).performClick();
        assertTrue(screen.isFinishing());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivityTest.class.getName(), browser.getStringExtra("mainclass"));

        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(BrowserActivityTest.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        settle(() -> reports("click") == 1);
    }

    @Test
    public void withoutAFetchedSplashAdTheSplashShowsNothing() {
        AdsSplash ads = new AdsSplash(screen);
        assertEquals(0, ads.initView());
        assertNull(screen.findViewById(R.id.ads_splash_image));
    }
}
