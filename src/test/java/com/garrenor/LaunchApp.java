package com.garrenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrenor.activity.MainActivity;
import com.garrenor.activity.WelcomeGuideActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command ({@code mvn -B test -Plaunch}), not one of the tests: the app starts on
 * Robolectric as a phone starts it (App, then the screen of the launcher intent the package manager
 * resolves) against the server stand-in, goes on as a user would (the guide on this first run, then
 * each tab of the bottom bar) and prints what each screen shows.
 */
public class LaunchApp extends ShellTestBase {

    @Test
    public void run() throws Exception {
        Activity splash = launch();
        print(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
        Intent next = leaveSplash();
        if (WelcomeGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            WelcomeGuideActivity guide = start(next);
            ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            print("WelcomeGuideActivity", guide.getWindow().getDecorView());
            guide.findViewById(R.id.guide_enter).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        MainActivity main = start(next);
        int[] tabs = {R.id.navigation_home, R.id.navigation_travel, R.id.navigation_portal, R.id.navigation_me};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle();
            print("MainActivity, tab " + ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(tab).getTitle(),
                    main.getWindow().getDecorView());
        }
    }

    /** Lets the answers of the stand-in arrive and show (about three seconds). */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(String screen, View view) {
        System.out.println("== " + screen + ":\n   " + String.join(" | ", texts(view)));
    }
}
