package com.garrenor;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void resources() {
        assertEquals("12306", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        android.support.v7.app.AppCompatActivity a = org.robolectric.Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        assertEquals(false, a.getResources().getBoolean(android.support.v7.appcompat.R.bool.abc_action_bar_embed_tabs));
    }
}
