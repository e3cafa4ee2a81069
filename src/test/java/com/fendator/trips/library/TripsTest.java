package com.fendator.trips.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.garrenor.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the trip screens' tests: a signed-in user whose token goes with every request (as
 * com.garrenor.HttpConfig sends it once the shell is in), and helpers to follow the screens.
 */
public abstract class TripsTest extends AppTest {

    protected static final String TOKEN = "trips-user-token";

    @Before
    public void signIn() {
        BeanUser.save(RuntimeEnvironment.getApplication(),
                "{\"id\":\"7\",\"name\":\"张三\",\"login\":true,\"accessToken\":\"" + TOKEN + "\"}");
        MyHttp.addHeader("accessToken", TOKEN);
    }

    /** As waitUntil, letting the main thread's delayed work (posted 200 ms ahead, say) run too. */
    protected void waitAdvancing(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.call();
        });
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The day n days from today, yyyyMMdd. */
    protected static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the given one started last, with the intent it built. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Picks the day n days from today in the date dialog just opened. */
    protected static void pickDay(int n) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        DatePicker picker = findAll(dialog.getWindow().getDecorView(), DatePicker.class).get(0);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The row views of a list, laid out. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first text view under the root whose text starts with the given text. */
    protected static TextView text(View root, String start) {
        for (TextView tv : findAll(root, TextView.class)) {
            if (tv.getText().toString().startsWith(start)) {
                return tv;
            }
        }
        throw new AssertionError("no text " + start);
    }

    /** Saves a trip for the user as another of their devices would; gives its id. */
    protected String saveTrip(String date, String train, String from, String to) throws Exception {
        Request request = new Request.Builder().header("accessToken", TOKEN)
                .url(server.url() + "/wifiapps/appFrontEnd/v2/myTravel/saveTravelInfo?trainDate=" + date
                        + "&trainCode=" + train + "&fromStationCode=" + from + "&toStationCode=" + to + "&notify=true")
                .post(RequestBody.create(null, new byte[0])).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }
}
