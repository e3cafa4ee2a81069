package com.fendator.base.act;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fendator.base.R;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.view.SideBar;
import com.garrenor.AppTest;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationActivityTest extends AppTest {

    /** Opens the picker as the trip screen does, and waits for the list from the stand-in. */
    private StationActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class).putExtra("dingwei", "北京");
        StationActivity a = Robolectric.buildActivity(StationActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_contact);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return a;
    }

    private static String name(ListView list, int position) {
        return ((ContactSortModel) list.getAdapter().getItem(position)).getStationName();
    }

    private static ContactSortModel picked(StationActivity a) {
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return (ContactSortModel) shadowOf(a).getResultIntent().getSerializableExtra("contactSortModel");
    }

    @Test
    public void searchFiltersByNameAndPinyinAndThePickReturns() throws Exception {
        StationActivity a = open();
        ListView list = a.findViewById(R.id.lv_contact);
        EditText search = a.findViewById(R.id.et_search);

        search.setText("上海");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("上海虹桥", name(list, 1));
        search.setText("shang");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("bj");
        assertEquals("北京南", name(list, 1));

        shadowOf(list).performItemClick(1);
        assertEquals("VNP", picked(a).getStationCode());
    }

    @Test
    public void clearingTheSearchThenPickingReturnsTheTappedRow() throws Exception {
        StationActivity a = open();
        ListView list = a.findViewById(R.id.lv_contact);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("bj");
        search.setText("");

        String tapped = name(list, 3);
        shadowOf(list).performItemClick(3);
        assertEquals(tapped, picked(a).getStationName());
    }

    @Test
    public void sideIndexJumpsToTheLetter() throws Exception {
        StationActivity a = open();
        ListView list = a.findViewById(R.id.lv_contact);
        SideBar bar = a.findViewById(R.id.sidrbar);
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("S") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("上海", name(list, list.getFirstVisiblePosition()));
    }

    @Test
    public void aPickComesBackUnderRecentPicksFromTheCachedList() throws Exception {
        StationActivity first = open();
        EditText search = first.findViewById(R.id.et_search);
        search.setText("xian");
        shadowOf((ListView) first.findViewById(R.id.lv_contact)).performItemClick(0);
        picked(first);

        StationActivity again = open();
        GridView recent = again.findViewById(R.id.station_zuijingshiyong);
        shadowOf(recent).performItemClick(0);
        assertEquals("XAY", picked(again).getStationCode());
        assertEquals(1, server.log.stream().filter(l -> l.endsWith("/getStationList")).count());
    }
}
