package com.fendator.base.act;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.R;
import com.fendator.base.view.webview.MyWebView;
import com.garrenor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyBrowserActivityTest extends AppTest {

    @Test
    public void opensThePageUnderItsTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyBrowserActivity.open(host, "同步协议", server.url() + "/agreement.html");
        Intent started = shadowOf(host).getNextStartedActivity();
        MyBrowserActivity a = Robolectric.buildActivity(MyBrowserActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("同步协议", ((TextView) a.findViewById(R.id.title)).getText().toString());
        MyWebView web = (MyWebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
        assertEquals(server.url() + "/agreement.html", web.getUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aBlankAddressOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MyBrowserActivity.open(app, "空", " ");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
