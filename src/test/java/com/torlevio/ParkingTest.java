package com.torlevio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.garrenor.AppTest;
import com.torlevio.act.ParkingSouSuoActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** What the parking tests share: the module's entry, the map's markers and taps, place searches. */
@Config(qualifiers = "w360dp-h640dp-xxxhdpi")
public abstract class ParkingTest extends AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        MyHttp.init(app);
    }

    /** Signs the user in: the stored user, and the token headers as HttpConfig.init sets them. */
    protected void login(String user) {
        BeanUser.save(app, "{\"id\":\"" + user + "\",\"accessToken\":\"" + user + "\",\"login\":true}");
        MyHttp.addHeader("accessToken", user);
        MyHttp.addHeader("x-access-token", user);
    }

    /** Starts the module as the system does: the declared action, resolved by the package manager. */
    protected ParkingActivity entry() throws Exception {
        Intent intent = new Intent("com.torlevio.action.PARKING");
        ResolveInfo screen = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, screen.activityInfo.name);
        return (ParkingActivity) Robolectric.buildActivity(Class.forName(screen.activityInfo.name)
                .asSubclass(Activity.class), intent).setup().get();
    }

    protected AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /** The car park markers in sight (those with a title: the index of their car park). */
    protected int parks(Activity a) {
        int n = 0;
        for (Marker m : map(a).getMapScreenMarkers()) {
            n += m.getTitle() == null ? 0 : 1;
        }
        return n;
    }

    /** Taps the map where the point is. */
    protected void tap(Activity a, double lat, double lon) {
        MapView view = a.findViewById(R.id.map);
        Point p = view.getMap().getProjection().toScreenLocation(new LatLng(lat, lon));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Answers the place search the screen opened last: types the words, picks the first place found. */
    protected void place(Activity caller, String words) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ParkingSouSuoActivity search = Robolectric.buildActivity(ParkingSouSuoActivity.class, started.intent).setup().get();
        ((TextView) search.findViewById(R.id.search_edit_text)).setText(words);
        idle();
        ListView list = search.findViewById(R.id.inputtip_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(caller).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        return (T) Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected Set<String> favourites(String user) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) server.state.get("parking.favourites");
        return all == null ? null : all.get(user);
    }
}
