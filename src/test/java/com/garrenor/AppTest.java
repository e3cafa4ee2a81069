package com.garrenor;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets a fresh server stand-in on loopback, and the setting
 * {@code app.server} points the app's HTTP clients at it.
 * The application is the manifest's, com.garrenor.App, started for each test as the phone starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // a new process starts with no EventBus subscribers left from an earlier test
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * The process ends: LeakCanary, which App installs once per process, goes with it, and so does
     * ButterKnife's click debouncing, which a click leaves off until the ended test's looper would
     * have turned it on again.
     */
    @After
    public void endProcess() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.squareup.leakcanary.internal.LeakCanaryInternals.class,
                "installedRefWatcher", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class,
                "enabled", true);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /**
     * Holds the server's answers on the path until {@code release} is counted down; the returned
     * time is set when one has been sent.
     */
    protected long[] holdAnswers(String pathEnd, CountDownLatch release) {
        long[] answered = {0};
        StubServer.Route route = server.routeAt(pathEnd);
        server.route(pathEnd, r -> {
            release.await();
            Object answer = route.handle(r);
            answered[0] = System.currentTimeMillis();
            return answer;
        });
        return answered;
    }

    /** Runs the main looper until a held answer is sent and the app has had half a second for it. */
    protected void waitPastAnswer(long[] answered) throws Exception {
        waitUntil(() -> answered[0] > 0 && System.currentTimeMillis() - answered[0] > 500);
    }

    /** Measures and lays the view out on a phone-wide screen, so that its rows exist. */
    protected static <V extends android.view.View> V laidOut(V view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }
}
