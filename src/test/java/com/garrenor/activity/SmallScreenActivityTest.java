package com.garrenor.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fendator.base.bean.ContactSortModel;
import com.fendator.trips.library.act.AddTripActivity;
import com.garrenor.R;
import com.garrenor.gpslibrary.AmapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One station's trains with a train-number filter, and the station's introduction. */
public class SmallScreenActivityTest extends StationsTest {

    /** As the main screen opens it for a stop of a followed trip (EventSmallScreenActivity). */
    private static SmallScreenActivity station(String name, String code) {
        return open(SmallScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmallScreenActivity.class)
                .putExtra("location", name).putExtra("stationCode", code));
    }

    private static List<String> trains(SmallScreenActivity a) {
        return column((RecyclerView) a.findViewById(R.id.bigscreen_listview), R.id.bigscreen_item_transname);
    }

    @Test
    public void beijingSouthItsTrainsFilteredAndItsIntroduction() throws Exception {
        SmallScreenActivity s = station("北京南", "VNP");
        waitUntil(() -> trains(s).equals(Arrays.asList("C2001", "G1", "G7", "G79")));
        waitUntil(() -> s.findViewById(R.id.fl_top).getVisibility() == View.VISIBLE);
        assertTrue(text(s, R.id.tv_short).startsWith("北京南站（电报码VNP）"));
        assertTrue(text(s, R.id.tv_short).contains("G1、G2"));

        ((EditText) s.findViewById(R.id.bigscreen_search_input)).setText("G1");
        assertEquals(Arrays.asList("G1"), trains(s));
        s.findViewById(R.id.bigscreen_top_inout_ll).performClick();
        waitUntil(() -> trains(s).equals(Arrays.asList("G10")));
        assertEquals("到时", text(s, R.id.bigscreen_title_time));

        s.findViewById(R.id.iv_times).performClick();
        Intent times = shadowOf(s).getNextStartedActivity();
        assertEquals(AddTripActivity.class.getName(), times.getComponent().getClassName());
        assertTrue(times.getBooleanExtra("isTimes", false));
        s.findViewById(R.id.wifi_periphery).performClick();
        assertEquals(AmapActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shanghaiHongqiaoItsTrainsAndIntroduction() throws Exception {
        SmallScreenActivity s = station("上海虹桥", "AOH");
        waitUntil(() -> trains(s).equals(Arrays.asList("G7501", "G2", "G10")));
        waitUntil(() -> text(s, R.id.tv_short).startsWith("上海虹桥站"));
        assertEquals("上海虹桥", text(s, R.id.bigscreen_top_loc_tv));
    }

    @Test
    public void aStationWithoutTrainsShowsTheEmptyState() throws Exception {
        SmallScreenActivity s = station("保定", "BDP");
        waitUntil(() -> s.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(trains(s).isEmpty());
    }

    @Test
    public void anotherStationsTrainsHideTheEmptyState() throws Exception {
        SmallScreenActivity s = station("保定", "BDP");
        waitUntil(() -> s.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        s.findViewById(R.id.bigscreen_top_loc_tv).performClick();
        ContactSortModel beijingSouth = new ContactSortModel();
        beijingSouth.setStationName("北京南");
        beijingSouth.setStationCode("VNP");
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("contactSortModel", beijingSouth));
        waitUntil(() -> trains(s).equals(Arrays.asList("C2001", "G1", "G7", "G79")));
        assertEquals(View.GONE, s.findViewById(R.id.tv_empty).getVisibility());
    }
}
