package com.garrenor.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.act.StationActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.cache.Database;
import com.fendator.trips.library.act.HistoryJourneyActivity;
import com.garrenor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A station's departure board, one train of it, and adding that train to my trips. */
public class BigScreenActivityTest extends StationsTest {

    /** As the main screen opens it for the station of a trip card (EventScreenActivity). */
    private static BigScreenActivity board(String station) {
        return open(BigScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), BigScreenActivity.class)
                .putExtra("location", station));
    }

    private static RecyclerView list(BigScreenActivity a) {
        return a.findViewById(R.id.bigscreen_listview);
    }

    private static java.util.List<String> trains(BigScreenActivity a) {
        return column(list(a), R.id.bigscreen_item_transname);
    }

    @Test
    public void boardOfBeijingSouthThenAddG1ToMyTrips() throws Exception {
        BigScreenActivity board = board("北京南");
        waitUntil(() -> trains(board).equals(Arrays.asList("C2001", "G1", "G7", "G79")));
        assertEquals("北京南", text(board, R.id.bigscreen_top_loc_tv));
        assertEquals("上海虹桥", ((TextView) row(list(board), R.id.bigscreen_item_transname, "G1")
                .findViewById(R.id.bigscreen_item_terminal)).getText().toString());

        board.findViewById(R.id.bigscreen_top_out_tv).performClick();
        waitUntil(() -> trains(board).equals(Arrays.asList("G8", "G2", "G10")));
        assertEquals("始发站", text(board, R.id.bigscreen_title_station));
        board.findViewById(R.id.bigscreen_top_in_tv).performClick();
        waitUntil(() -> trains(board).contains("G1"));

        row(list(board), R.id.bigscreen_item_transname, "G1").findViewById(R.id.bigscreen_item_ll).performClick();
        BigScreenDetailActivity detail = next(board, BigScreenDetailActivity.class);
        RecyclerView stops = detail.findViewById(R.id.bigscreen_detail_listview);
        waitUntil(() -> column(stops, R.id.bigscreen_detail_item_stopstation).size() == 7);
        assertEquals("全程 4小时48分钟", text(detail, R.id.bigscreen_detail_trainruntime));
        assertEquals(Arrays.asList("北京南", "天津", "济南", "徐州", "南京", "苏州", "上海虹桥"),
                column(stops, R.id.bigscreen_detail_item_stopstation));
        assertEquals("(起)", column(stops, R.id.bigscreen_detail_item_stoptime).get(0));

        detail.findViewById(R.id.bigscreen_detial_add_tv).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        BigScreenAddTripActivity add = next(detail, BigScreenAddTripActivity.class);
        RecyclerView grid = add.findViewById(R.id.add_trains_rv);
        row(grid, R.id.item_tv, "北京南\n09:00").findViewById(R.id.item_tv).performClick();
        row(grid, R.id.item_tv, "南京\n12:31").findViewById(R.id.item_tv).performClick();
        assertEquals("北京南 至 南京", text(add, R.id.tv_address));
        add.findViewById(R.id.submit).performClick();
        waitUntil(add::isFinishing);
        assertTrue(board.isFinishing() && detail.isFinishing());

        HistoryJourneyActivity mine = open(HistoryJourneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryJourneyActivity.class));
        ExpandableListView trips = mine.findViewById(com.fendator.trips.library.R.id.elistview);
        waitUntil(() -> trips.getExpandableListAdapter() != null && trips.getExpandableListAdapter().getGroupCount() == 1);
        View trip = trips.getExpandableListAdapter().getChildView(0, 0, false, null, trips);
        assertEquals("G1", ((TextView) trip.findViewById(com.fendator.trips.library.R.id.tv_train_no)).getText().toString());
    }

    @Test
    public void fromHomeTheCityBoardThenShanghaiHongqiaoFromThePicker() throws Exception {
        BigScreenActivity board = open(BigScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), BigScreenActivity.class)
                .putExtra("location", "北京市").putExtra("from", "shouye"));
        waitUntil(() -> trains(board).equals(Arrays.asList("D311", "Z97", "T109")));
        assertEquals("北京", text(board, R.id.bigscreen_top_loc_tv));

        board.findViewById(R.id.bigscreen_top_loc_tv).performClick();
        Intent asked = shadowOf(board).peekNextStartedActivityForResult().intent;
        StationActivity picker = next(board, StationActivity.class);
        ListView stations = picker.findViewById(com.fendator.base.R.id.lv_contact);
        waitUntil(() -> stations.getAdapter() != null && stations.getAdapter().getCount() > 1);
        ((EditText) picker.findViewById(com.fendator.base.R.id.et_search)).setText("上海虹桥");
        tap(stations, "上海虹桥", o -> ((ContactSortModel) o).getStationName());
        shadowOf(board).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitUntil(() -> trains(board).equals(Arrays.asList("G7501", "G2", "G10")));
        assertEquals("上海虹桥", text(board, R.id.bigscreen_top_loc_tv));
        assertEquals("AOH=上海虹桥", Database.getString(board, BigScreenActivity.class.getName()));
    }

    @Test
    public void aTripAddedFromTheBoardLeavesAtTheStartsTimeAndArrivesAtTheEnds() throws Exception {
        StubServer.Route save = server.routeAt("/myTravel/saveTravelInfo");
        Map<String, String> sent = new ConcurrentHashMap<>();
        server.route("/myTravel/saveTravelInfo", r -> {
            sent.put("depart", r.param("departTime"));
            sent.put("arrive", r.param("arriveTime"));
            return save.handle(r);
        });
        BigScreenActivity board = board("北京南");
        waitUntil(() -> trains(board).contains("G1"));
        row(list(board), R.id.bigscreen_item_transname, "G1").findViewById(R.id.bigscreen_item_ll).performClick();
        BigScreenDetailActivity detail = next(board, BigScreenDetailActivity.class);
        detail.findViewById(R.id.bigscreen_detial_add_tv).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        BigScreenAddTripActivity add = next(detail, BigScreenAddTripActivity.class);
        RecyclerView grid = add.findViewById(R.id.add_trains_rv);
        row(grid, R.id.item_tv, "北京南\n09:00").findViewById(R.id.item_tv).performClick();
        row(grid, R.id.item_tv, "南京\n12:31").findViewById(R.id.item_tv).performClick();
        add.findViewById(R.id.submit).performClick();
        waitUntil(add::isFinishing);
        assertEquals("09:00", sent.get("depart"));
        assertEquals("12:31", sent.get("arrive"));
    }

    @Test
    public void aFilterMatchingNoTrainLeavesTheBoardEmpty() throws Exception {
        BigScreenActivity board = board("北京南");
        waitUntil(() -> trains(board).size() == 4);
        EditText filter = board.findViewById(R.id.bigscreen_search_input);
        filter.setText("g7");
        assertEquals(Arrays.asList("G7", "G79"), trains(board));
        filter.setText("K1");
        assertTrue(trains(board).isEmpty());
        filter.setText("");
        assertEquals(4, trains(board).size());
    }

    @Test
    public void aBoardTrainTheTripTimetableDoesNotRunCannotBeAdded() throws Exception {
        BigScreenActivity board = board("北京南");
        waitUntil(() -> trains(board).contains("G79"));
        row(list(board), R.id.bigscreen_item_transname, "G79").findViewById(R.id.bigscreen_item_ll).performClick();
        BigScreenDetailActivity detail = next(board, BigScreenDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.bigscreen_detail_infoll).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.bigscreen_detial_add_tv).performClick();
        waitUntil(() -> "未查询到车次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
