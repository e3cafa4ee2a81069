package com.garrenor.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.fendator.base.view.webview.MyWebView;
import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.lanvoro.ads.library.act.webview.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Travel information, on its own screen (the page its cached channel names) and as a
 * channel of the portal (its fixed page); a link opens in the browser screen.
 */
public class TravalChannelActivityTest extends PortalTestBase {

    private static MyWebView web(android.app.Activity a) {
        return (MyWebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
    }

    @Test
    public void travelShowsTheChannelsPageAndOpensLinksInTheBrowser() throws Exception {
        menu(false);
        TravalChannelActivity a = Robolectric.buildActivity(TravalChannelActivity.class,
                new Intent(app, TravalChannelActivity.class).putExtra("mNewId", "1300")).setup().get();
        MyWebView web = web(a);
        assertEquals(server.url() + "/portal/travel/list.html", web.getUrl());

        web.getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/portal/travel/1.html");
        Intent link = next();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.url() + "/portal/travel/1.html", link.getStringExtra("linkUrl"));

        // a channel the menu does not hold: the default list
        TravalChannelActivity other = Robolectric.buildActivity(TravalChannelActivity.class,
                new Intent(app, TravalChannelActivity.class).putExtra("mNewId", "1399")).setup().get();
        assertEquals("https://exservice.12306.cn/travel-info-web/api/list", web(other).getUrl());

        // the portal's travel channel
        FragmentToActivity channel = channel("出行", "1300");
        assertEquals("https://exservice.12306.cn/travel-info-web/api/list", web(channel).getUrl());
    }
}
