package com.garrenor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.garrenor.activity.FragmentToActivity;
import com.garrenor.adapter.MenuAdapter;
import com.garrenor.service.WifiService;
import com.garrenor.service.WifiState;
import com.garrenor.util.NetWorkDataUtils;
import com.scrollablelayout.ScrollableHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the content portal's tests: the menu as the app fetches and caches it (off the train or
 * on it), a channel opened as the app opens one by itself (FragmentToActivity), and the gestures
 * the lists take.
 */
public abstract class PortalTestBase extends AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** A new process: off the train, as the program starts; its HTTP set up as App does. */
    @Before
    public void freshProcess() {
        WifiService.wifiState = new WifiState();
        BeanUser.setInTrain(false);
        HttpConfig.init(app);
    }

    @After
    public void offTheTrain() {
        BeanUser.setInTrain(false);
    }

    /** Signs a user in, as the login does: the token the stand-in issued, the stored user, the headers. */
    protected void login(String token) {
        server.state("account.tokens", java.util.LinkedHashMap<String, String>::new).put(token, "u-" + token);
        BeanUser.save(app, "{\"id\":\"u-" + token + "\",\"accessToken\":\"" + token + "\",\"name\":\"乘客\",\"login\":true}");
        HttpConfig.init(app);
    }

    /** The menu, fetched and cached by NetWorkDataUtils: the web's alone, or merged with the train's. */
    protected void menu(boolean onTrain) throws Exception {
        BeanUser.setInTrain(onTrain);
        String key = onTrain ? "key_cache_menu_car" : "key_cache_menu";
        if (onTrain) {
            NetWorkDataUtils.requestWithCar(app);
        } else {
            NetWorkDataUtils.requestWithoutCar(app);
        }
        waitUntil(() -> !"[]".equals(FinalKit.fetchString(app, key, "[]")));
    }

    /** One channel of the menu on a screen of its own. */
    protected FragmentToActivity channel(String title, String id) {
        FragmentToActivity.startActivity(host, title, id);
        return Robolectric.buildActivity(FragmentToActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The next screen started (by any screen), waiting for it when a request comes first. */
    protected Intent next() throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The list of a channel's page i (its pages are ScrollableContainers). */
    protected static RecyclerView page(ViewPager pager, int i) {
        return (RecyclerView) ((ScrollableHelper.ScrollableContainer) ((MenuAdapter) pager.getAdapter()).getItem(i)).getScrollableView();
    }

    /** Taps tab i of a SlidingTabLayout (its tabs are the children of its child 0). */
    protected static void tab(ViewGroup tabs, int i) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to its end, as a finger does. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger down (dy > 0, refresh) or up (dy < 0, load more) across a view and lifts it. */
    protected static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
