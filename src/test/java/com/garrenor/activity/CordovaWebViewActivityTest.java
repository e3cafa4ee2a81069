package com.garrenor.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fendator.base.utils.MyConstant;
import com.garrenor.AppTest;
import com.garrenor.R;
import com.wedobest.traingames.sdk.DBTGameSDK;
import com.wedobest.traingames.sdk.DBTUserInfo;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 host: what it shows for each kind of page it is handed, and its pages' calls to the
 * plugins of its config reaching them, with the answers coming back to the page's callbacks (the
 * test taps the served pages' buttons, see PageBridge). The H5 games: a game page opens the
 * game through DBTGamePlugin.
 */
public class CordovaWebViewActivityTest extends AppTest {

    private final List<ActivityController<CordovaWebViewActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<CordovaWebViewActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private CordovaWebViewActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CordovaWebViewActivity.class);
        ActivityController<CordovaWebViewActivity> c = Robolectric.buildActivity(CordovaWebViewActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String shown(CordovaWebViewActivity host) {
        CordovaWebView appView = ReflectionHelpers.getField(host, "appView");
        return shadowOf((WebView) appView.getEngine().getView()).getLastLoadedUrl();
    }

    @Test
    public void aGamePageOpensTheGameThroughTheGamePlugin() throws Exception {
        // as the portal tab does on each return (MainFragment.onResume)
        Application app = RuntimeEnvironment.getApplication();
        DBTGameSDK.getInstance().initSDK(app, new DBTUserInfo("7", "token-7", 0, "乘客", ""));
        // a game of the apps channel, as LibraryConfig opens it, from the bundle the start unpacked
        PageBridge.unpack(server.url(), "apply");
        CordovaWebViewActivity host = open(new Intent().putExtra("url", "apply/index.html?id=520003&type=content&from=0&cid=520&flow=-1"));
        assertEquals("file://" + MyConstant.dir_data_h5_inspector + "apply/index.html?id=520003&type=content&from=0&cid=520&flow=-1", shown(host));

        PageBridge page = new PageBridge(host);
        assertEquals("OK ssuccess", page.tap("520003", "打开网页", "DBTGamePlugin1").get("DBTGamePlugin1"));
        assertEquals(server.url() + "/portal/page/520003.html", shadowOf(app).getNextStartedActivity().getDataString());

        // what the plugin can't use reaches the page's error callback
        Map<String, String> answers = page.exec("DBTGamePlugin", "openWebPage", "DBTGamePlugin4", "[{\"openUrl\":\"2048/index.html\"}]");
        assertEquals("ERROR sparams error", answers.get("DBTGamePlugin4"));
        answers = page.exec("DBTGamePlugin", "closeGame", "DBTGamePlugin5", "[]");
        assertEquals("ERROR sInvalid action", answers.get("DBTGamePlugin5"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theHostShowsWebPagesInlinePagesAndPagesWithoutTitleBar() throws Exception {
        CordovaWebViewActivity web = open(new Intent().putExtra("url", server.url() + "/portal/page/203001.html"));
        assertEquals(server.url() + "/portal/page/203001.html", shown(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.titleBar).getVisibility());

        CordovaWebViewActivity inline = open(new Intent().putExtra("LoadData", "<p>列车时刻</p>").putExtra("msgTitle", "通知"));
        assertTrue(shown(inline).startsWith("data:text/html;charset=utf-8;base64,"));
        assertEquals("通知", ((android.widget.TextView) inline.findViewById(R.id.bar_title)).getText().toString());

        PageBridge.unpack(server.url(), "common");
        CordovaWebViewActivity common = open(new Intent().putExtra("url", "common/index.html?id=7").putExtra("showNavigationBar", false));
        assertEquals(View.GONE, common.findViewById(R.id.titleBar).getVisibility());
        // a plugin that answers nothing, and a service the config does not name
        PageBridge page = new PageBridge(common);
        assertTrue(page.tap(null, "接口操作", "SX1").isEmpty());
        assertEquals("2 sClass not found", page.exec("NoSuchPlugin", "run", "N1", "[]").get("N1"));

        // the title bar's back leaves from the first page
        common.findViewById(R.id.bar_back).performClick();
        assertTrue(common.isFinishing());
    }
}
