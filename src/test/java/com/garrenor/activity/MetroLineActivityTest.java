package com.garrenor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garrenor.R;
import com.garrenor.bean.MetroCityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The subway map of the city I am in, and of another city picked. */
public class MetroLineActivityTest extends StationsTest {

    /** As the travel tab opens it: the located city and its position, as text. */
    private static MetroLineActivity metro(String name, String lat, String lng) {
        return open(MetroLineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MetroLineActivity.class)
                .putExtra("lat", lat).putExtra("lng", lng).putExtra("name", name));
    }

    /** The subway maps asked for so far. */
    private int asked() {
        int n = 0;
        synchronized (server) {
            for (String request : server.log) {
                n += request.contains("/subway/check") ? 1 : 0;
            }
        }
        return n;
    }

    /** The latest loading dialog has closed: the answer is in. */
    private static boolean answered() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && !d.isShowing();
    }

    @Test
    public void beijingsMapThenShanghaisFromThePicker() throws Exception {
        MetroLineActivity map = metro("北京市", "39.8652", "116.3786");
        View picture = map.findViewById(R.id.metroline_img);
        waitUntil(() -> asked() == 1 && answered());
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals("北京市", text(map, R.id.metro_choosecity_tv));

        map.findViewById(R.id.metro_choosecity_tv).performClick();
        Intent asked = shadowOf(map).peekNextStartedActivityForResult().intent;
        MetroLineCityActivity pick = next(map, MetroLineCityActivity.class);
        ListView cities = pick.findViewById(R.id.lv_contact);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 10);
        ((EditText) pick.findViewById(R.id.et_search)).setText("shang");
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(pick).getResultCode());
        MetroCityBean.DataBean shanghai = (MetroCityBean.DataBean) shadowOf(pick).getResultIntent().getSerializableExtra("CloseBean");
        assertEquals("31.2304", shanghai.lat);

        shadowOf(map).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("上海市", text(map, R.id.metro_choosecity_tv));
        waitUntil(() -> asked() == 2 && answered());
        assertEquals(View.VISIBLE, picture.getVisibility());
    }

    @Test
    public void aCityWithoutSubwayHasNoMap() throws Exception {
        MetroLineActivity map = metro("拉萨市", "29.6520", "91.1721");
        waitUntil(() -> "暂无路线图".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, map.findViewById(R.id.metroline_img).getVisibility());
    }

    /** Leaving before the answer: it reaches no screen, so no toast shows over the next one. */
    @Test
    public void anAnswerAfterLeavingShowsNothing() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        long[] answered = holdAnswers("/subway/check", left);
        ActivityController<MetroLineActivity> c = Robolectric.buildActivity(MetroLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MetroLineActivity.class)
                        .putExtra("lat", "29.6520").putExtra("lng", "91.1721").putExtra("name", "拉萨市")).setup();
        c.pause().stop().destroy();
        left.countDown();
        waitPastAnswer(answered);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
