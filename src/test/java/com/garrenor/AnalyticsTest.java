package com.garrenor;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fendator.base.bean.BeanUser;
import com.fendator.change.library.activity.ChangeActivity;
import com.garrenor.activity.SmallHatPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Umeng, set up by App (channel "umeng"), follows the screens' pages and keeps the events
 * they report. Umeng holds the first Application it met in static fields for the life of the
 * process: the test runs in a sandbox of its own (Umeng's package instrumented), as a new process.
 */
@Config(application = App.class, instrumentedPackages = "com.umeng")
public class AnalyticsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pagesAndEventsOfTheScreensReachUmeng() throws Exception {
        BeanUser.save(app, "{\"id\":\"U72\",\"accessToken\":\"U72\",\"login\":true}");
        Robolectric.buildActivity(ChangeActivity.class, new Intent(app, ChangeActivity.class)).setup().get()
                .findViewById(com.fendator.change.library.R.id.tv_mychange).performClick();
        Robolectric.buildActivity(SmallHatPayActivity.class, new Intent(app, SmallHatPayActivity.class)).setup()
                .pause().stop().destroy();
        waitUntil(() -> events().contains("change_my"));
        assertEquals("umeng", app.getSharedPreferences("umeng_common_config", 0).getString("channel", null));
    }

    /** The events Umeng keeps to send (its store ua.db, table __et, column __e: the event id). */
    private List<String> events() {
        List<String> ids = new ArrayList<>();
        if (!app.getDatabasePath("ua.db").exists()) {
            return ids;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ua.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select __e from __et", null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } catch (SQLiteException notYet) {
            // Umeng is still creating its store
        }
        return ids;
    }
}
