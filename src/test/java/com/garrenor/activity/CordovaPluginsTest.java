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
 * tapped on a page of the bundles the stand-in serves, shown in the host, reaching the plugin and
 * answering the page's callback (see PageBridge; DBTGamePlugin and the host itself:
 * CordovaWebViewActivityTest).
 */
public class CordovaPluginsTest extends PortalTestBase {

    /** The host showing a page of a bundle, as the start leaves the bundle (downloaded and unpacked). */
    private CordovaWebViewActivity open(Intent intent) throws Exception {
        String url = intent.getStringExtra("url");
        PageBridge.unpack(server.url(), url.substring(0, url.indexOf('/')));
        return Robolectric.buildActivity(CordovaWebViewActivity.class, intent.setClass(app, CordovaWebViewActivity.class)).setup().get();
    }

    /** The hotel channel's page, opened as the portal opens it (App.gotoDetail with a WebConfig). */
    private CordovaWebViewActivity hotel() throws Exception {
        menu(false);
        App.get().gotoDetail(ChannelUtil.getChannel(host, Template.HOTEL.getValue()), "", "", new WebConfig("&page=list", false));
        Intent intent = next();
        assertEquals("hotel/index.html?id=700&type=channel&from=0&cid=0&page=list", intent.getStringExtra("url"));
        return open(intent);
    }

    @Test
    public void theHotelPagesActionsReachTheHotelPlugin() throws Exception {
        CordovaWebViewActivity a = hotel();
        PageBridge page = new PageBridge(a);
        assertEquals(View.GONE, a.findViewById(R.id.titleBar).getVisibility());
        page.tap(null, "显示标题栏", "HotelPlugin1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.titleBar).getVisibility());

        page.tap(null, "登录", "HotelPlugin2");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        page.tap("1_1001", "查看酒店", "HotelPlugin3");
        Intent other = next();
        assertEquals("hotel/index.html?id=1_1001", other.getStringExtra("url"));
        assertEquals(false, other.getBooleanExtra("showNavigationBar", true));

        // the hotel's pay orders go to the pay screens; the Alipay screen's outcome comes back to the page
        page.tap("1_1001", "微信支付", "HotelPlugin4");
        assertEquals("wx1_1001_01A", next().getStringExtra("prepayId"));
        page.tap("1_1001", "支付宝支付", "HotelPlugin5");
        assertEquals("com.my.pay.zfb.PayZFBActivity", next().getComponent().getClassName());
        EventBus.getDefault().post(new EventPayPlugin("1"));
        assertEquals("OK s", page.messages().get("HotelPlugin5"));

        page.tap(null, "关闭", "HotelPlugin6");
        assertTrue(a.isFinishing());
    }

    @Test
    public void theMonthCardPagesPaymentAndMonthCardAnswerWhenTheOutcomeComes() throws Exception {
        // as MainActivity opens it on EventToMouthCard
        PageBridge page = new PageBridge(open(new Intent().putExtra("url", "novel/index.html?local=yueka")));
        page.tap(null, "购买包月1个月", "MyPayPlugin1");
        EventBus.getDefault().post(new EventPayPlugin("1"));
        assertEquals("OK s{\"status\":\"1\"}", page.messages().get("MyPayPlugin1"));

        // signed out: the login first, then the page hears of it
        page.tap(null, "我的包月", "PopToMonthCardPlugin1");
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("PopToMonthCardPlugin", login.getStringExtra("from"));
        EventBus.getDefault().post(new EventPopToMonthCardPlugin());
        assertEquals("OK s{\"isSuccess\":\"1\"}", page.messages().get("PopToMonthCardPlugin1"));
    }

    @Test
    public void aPageGetsThePhonesPosition() throws Exception {
        CordovaWebViewActivity a = open(new Intent().putExtra("url", "common/index.html"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PageBridge page = new PageBridge(a);
        page.tap(null, "当前位置", "CDVLocation1");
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
        assertTrue(answer, answer.startsWith("OK s{") && answer.contains("\"latitude\":39.8652") && answer.contains("\"longitude\":116.3786"));
    }
}
