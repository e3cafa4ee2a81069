package com.garrenor.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.garrenor.R;
import com.garrenor.ShellTestBase;
import com.lanvoro.ads.library.ads.AdsSplashHttp;
import com.lanvoro.ads.library.utils.Database;
import com.vector.update_app.view.NumberProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens nothing starts, each opened as the system would open it. */
public class OrphanScreensTest extends ShellTestBase {

    @Test
    public void downloadFilesDownloadsTheGivenUrlToTheEnd() throws Exception {
        Intent intent = new Intent(app, DownloadFilesActivity.class)
                .putExtra("url", "https://wifi.12306.cn/download/app.apk?size=200000");
        DownloadFilesActivity download = Robolectric.buildActivity(DownloadFilesActivity.class, intent).setup().get();
        download.findViewById(R.id.start).performClick();
        NumberProgressBar progress = (NumberProgressBar) download.findViewById(R.id.progressBar);
        waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, (int) ReflectionHelpers.getField(progress, "progress"));
        File apk = new File(download.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "test.apk");
        assertEquals(200000, apk.length());
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void stationPickerOpensTheChosenStationsMap() throws Exception {
        StratCityActivity picker = Robolectric.buildActivity(StratCityActivity.class).setup().get();
        GridView stations = (GridView) picker.findViewById(R.id.start_name);
        stations.performItemClick(stations.getAdapter().getView(4, null, stations), 4, 4);
        Intent map = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivityGPS_DC.class.getName(), map.getComponent().getClassName());
        assertEquals("B000A11DAQ", map.getStringExtra("strBDID"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void hotSplashShowsTheSplashAdThenCloses() throws Exception {
        AdsSplashHttp.init(app);
        waitUntil(() -> Database.getBanners(app, AdsSplashHttp.SPLASH).getList().size() == 1);
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(com.lanvoro.ads.library.R.id.ads_splash_image));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.isFinishing();
        });
    }
}
