package com.garrenor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.garrenor.App;
import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.bean.Template;
import com.garrenor.bean.WebConfig;
import com.garrenor.util.ChannelUtil;
import com.my.pay.event.EventPayPlugin;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 pages' plugin actions (HotelPlugin, MyPayPlugin, PopToMonthCardPlugin, CDVLocation), each
 * called by a page in the host, reaching the plugin and answering the page's callback (the test
 * plays the page, see PageBridge; DBTGamePlugin and the host itself: CordovaWebViewActivityTest).
 */
public class CordovaPluginsTest extends PortalTestBase {

    /** The hotel channel's page, opened as the portal opens it (App.gotoDetail with a WebConfig). */
    private CordovaWebViewActivity hotel() throws Exception {
        menu(false);
        App.get().gotoDetail(ChannelUtil.getChannel(host, Template.HOTEL.getValue()), "", "", new WebConfig("&page=list", false));
        Intent intent = next();
        assertEquals("hotel/index.html?id=700&type=channel&from=0&cid=0&page=list", intent.getStringExtra("url"));
        return Robolectric.buildActivity(CordovaWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theHotelPagesActionsReachTheHotelPlugin() throws Exception {
        CordovaWebViewActivity a = hotel();
        PageBridge page = new PageBridge(a);
        assertEquals(View.GONE, a.findViewById(R.id.titleBar).getVisibility());
        page.exec("HotelPlugin", "showHideNavigationBar", "HotelPlugin1", "[\"show\"]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.titleBar).getVisibility());

        page.exec("HotelPlugin", "showLogin", "HotelPlugin2", "[]");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        page.exec("HotelPlugin", "showHotel", "HotelPlugin3", "[{\"appendPath\":\"?id=9\",\"showNavigationBar\":false}]");
        Intent other = next();
        assertEquals("hotel/index.html?id=9", other.getStringExtra("url"));
        assertEquals(false, other.getBooleanExtra("showNavigationBar", true));

        // paid with Alipay: the pay screen's outcome comes back to the page
        page.exec("HotelPlugin", "payOrder", "HotelPlugin4",
                "[{\"payType\":\"Alipay\",\"data\":\"{\\\"appid\\\":\\\"a1\\\",\\\"sign\\\":\\\"s1\\\"}\"}]");
        assertEquals("com.my.pay.zfb.PayZFBActivity", next().getComponent().getClassName());
        EventBus.getDefault().post(new EventPayPlugin("1"));
        assertEquals("OK s", page.messages().get("HotelPlugin4"));

        page.exec("HotelPlugin", "dismissHotel", "HotelPlugin5", "[]");
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPagesPaymentAndMonthCardAnswerWhenTheOutcomeComes() throws Exception {
        CordovaWebViewActivity a = hotel();
        PageBridge page = new PageBridge(a);
        page.exec("MyPayPlugin", "pay", "MyPayPlugin1", "[{\"productCodes\":\"book-1\",\"price\":\"0.50\",\"type\":\"novel\"}]");
        EventBus.getDefault().post(new EventPayPlugin("1"));
        assertEquals("OK s{\"status\":\"1\"}", page.messages().get("MyPayPlugin1"));

        // signed out: the login first, then the page hears of it
        page.exec("PopToMonthCardPlugin", "popMonthCard", "PopToMonthCardPlugin1", "[]");
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("PopToMonthCardPlugin", login.getStringExtra("from"));
        EventBus.getDefault().post(new EventPopToMonthCardPlugin());
        assertEquals("OK s{\"isSuccess\":\"1\"}", page.messages().get("PopToMonthCardPlugin1"));
    }

    @Test
    public void aPageGetsThePhonesPosition() throws Exception {
        CordovaWebViewActivity a = hotel();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PageBridge page = new PageBridge(a);
        page.exec("CDVLocation", "getLocation", "CDVLocation1", "[]");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.8652);
        here.setLongitude(116.3786);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Map<String, String> got = new HashMap<>();
        waitUntil(() -> {
            got.putAll(page.messages());
            return got.containsKey("CDVLocation1");
        });
        String answer = got.get("CDVLocation1");
        assertTrue(answer, answer.startsWith("OK s{") && answer.contains("latitude=39.8652") && answer.contains("longitude=116.3786"));
    }
}
