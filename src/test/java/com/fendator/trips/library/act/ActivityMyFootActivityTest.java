package com.fendator.trips.library.act;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.TripsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActivityMyFootActivityTest extends TripsTest {

    private ActivityMyFootActivity foot() throws Exception {
        ActivityMyFootActivity a = open(ActivityMyFootActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyFootActivity.class));
        waitUntil(() -> !"0".equals(text(a, R.id.tv_journey_times)));
        return a;
    }

    private static int trips(ExpandableListView list) {
        int n = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            n += list.getExpandableListAdapter().getChildrenCount(g);
        }
        return n;
    }

    @Test
    public void deleteATripAndSeeTheHistory() throws Exception {
        saveTrip(day(2), "G1", "VNP", "AOH");
        saveTrip(day(3), "D311", "BJP", "NJH");
        ActivityMyFootActivity a = foot();
        a.findViewById(R.id.tv_history).performClick();
        HistoryJourneyActivity history = next(a, HistoryJourneyActivity.class);
        ExpandableListView list = history.findViewById(R.id.elistview);
        waitUntil(() -> trips(list) == 2);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        View newest = rows.getChildView(0, 0, false, null, list);
        assertEquals("D311", ((TextView) newest.findViewById(R.id.tv_train_no)).getText().toString());
        newest.findViewById(R.id.delete).performClick();
        waitAdvancing(() -> trips(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        View left = rows.getChildView(0, 0, false, null, list);
        assertEquals("G1", ((TextView) left.findViewById(R.id.tv_train_no)).getText().toString());
    }

    @Test
    public void seeTheTravelStatistics() throws Exception {
        saveTrip(day(2), "G1", "VNP", "AOH");
        saveTrip(day(3), "G7", "VNP", "NJH");
        ActivityMyFootActivity a = foot();
        assertEquals("2", text(a, R.id.tv_journey_times));
        assertEquals("8", text(a, R.id.tv_journey_hours));
        assertEquals("2341", text(a, R.id.tv_journey_meter));
        a.findViewById(R.id.tv_detail).performClick();
        FootDetailActivity types = next(a, FootDetailActivity.class);
        View first = rows((RecyclerView) types.findViewById(R.id.recyclerview)).get(0);
        assertEquals("复兴号", ((TextView) first.findViewById(R.id.tv_train_type)).getText().toString());
        assertEquals("1次", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void clearingTheHistoryAsksFirstThenEmptiesIt() throws Exception {
        saveTrip(day(2), "G1", "VNP", "AOH");
        HistoryJourneyActivity history = open(HistoryJourneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryJourneyActivity.class));
        waitUntil(() -> trips((ExpandableListView) history.findViewById(R.id.elistview)) == 1);
        findAll(history.findViewById(R.id.top_bar), TextView.class).get(2).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> history.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
    }
}
