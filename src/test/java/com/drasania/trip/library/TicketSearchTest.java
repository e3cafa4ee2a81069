package com.drasania.trip.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasania.trip.library.Activity.OptimActivity;
import com.drasania.trip.library.Activity.TrainTicketInQuiriesActivity;
import com.fendator.base.act.StationActivity;
import com.fendator.base.event.EventScreenActivity;
import com.garrenor.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w411dp-h4000dp")
public class TicketSearchTest extends AppTest {

    /** The search form, as the travel screen's ticket tile opens it (the shell is not built yet). */
    private OptimActivity form() {
        return Robolectric.buildActivity(OptimActivity.class).setup().get();
    }

    /** Taps a station of the form and picks the first station the search finds in the picker. */
    private void pick(OptimActivity form, int view, String search) throws Exception {
        form.findViewById(view).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        StationActivity picker = Robolectric.buildActivity(StationActivity.class, asked.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_contact);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ((EditText) picker.findViewById(R.id.et_search)).setText(search);
        shadowOf(list).performItemClick(0);
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the query button and opens the result screen it starts; waits for the answer. */
    private TrainTicketInQuiriesActivity search(OptimActivity form) throws Exception {
        form.findViewById(R.id.wifi_query).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        TrainTicketInQuiriesActivity a = Robolectric.buildActivity(TrainTicketInQuiriesActivity.class, started).setup().get();
        waitUntil(() -> a.findViewById(R.id.train).getVisibility() == View.GONE || shown(a, R.id.train_liechexiangxi) || shown(a, R.id.train_wuwang));
        return a;
    }

    private static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of the result: the fastest and the cheapest train on top, then the others. */
    private static List<View> rows(TrainTicketInQuiriesActivity a) {
        List<View> rows = new ArrayList<>();
        RecyclerView head = a.findViewById(R.id.tick_item_hean_item);
        RecyclerView list = a.findViewById(R.id.train_XRecyclerView);
        for (int i = 0; i < head.getAdapter().getItemCount(); i++) {
            rows.add(row(head, i));
        }
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    /** The texts the row shows, in order. */
    private static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String codes(TrainTicketInQuiriesActivity a) {
        StringBuilder b = new StringBuilder();
        for (View row : rows(a)) {
            b.append(((TextView) row.findViewById(row.findViewById(R.id.item_checi) != null ? R.id.item_checi : R.id.item_hean_checi)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    @SuppressWarnings("unchecked")
    private String lastQuery() {
        List<String> asked = (List<String>) server.state.get("ticket.queries");
        return asked.get(asked.size() - 1);
    }

    @Test
    public void searchBetweenTwoStationsShowsTrainsSeatsAndFares() throws Exception {
        OptimActivity form = form();
        pick(form, R.id.wifi_originating_place, "北京南");
        pick(form, R.id.wifi_destination, "上海虹桥");
        TrainTicketInQuiriesActivity a = search(form);

        assertEquals("北京南—上海虹桥", ((TextView) a.findViewById(R.id.textviewheader)).getText().toString());
        assertTrue(server.log.stream().anyMatch(l -> l.endsWith("/otn/leftTicket/queryZ")));
        assertEquals("G7 T109 G1 D311", codes(a));
        List<View> rows = rows(a);
        String fastest = text(rows.get(0));
        assertTrue(fastest, fastest.startsWith(" 10:00 北京南 G7 4小时38分钟 经停站 14:38 上海虹桥 刷证进站 商务：1871.5元("));
        assertTrue(fastest, fastest.contains("一等：988.5元(") && fastest.contains("二等：619.5元(有)"));
        assertTrue(text(rows.get(2)), text(rows.get(2)).startsWith("09:00 北京南 G1 4小时48分钟 经停站 13:48 上海虹桥 复兴号 WiFi "));
        String night = text(rows.get(3));
        assertTrue(night, night.startsWith("19:21 北京 D311 12小时15分钟 经停站 07:36 +1 上海 刷证进站 一等卧：1053.5元("));
    }

    @Test
    public void aSecondPairOnASecondDate() throws Exception {
        OptimActivity form = form();
        search(form).finish();
        pick(form, R.id.wifi_originating_place, "北京");
        pick(form, R.id.wifi_destination, "广州");
        form.findViewById(R.id.wifi_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate day = LocalDate.now().plusDays(3);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        datePicker(picker.getWindow().getDecorView()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrainTicketInQuiriesActivity a = search(form);

        assertEquals("北京—广州", ((TextView) a.findViewById(R.id.textviewheader)).getText().toString());
        assertTrue(lastQuery(), lastQuery().equals("BJP>GZQ " + day));
        assertEquals("G79 Z97", codes(a));
        assertTrue(text(rows(a).get(1)).contains("硬座：321.0元(有)"));
        LinearLayout history = form.findViewById(R.id.linearLayout_site_record);
        assertEquals("北京--广州 北京--上海 ", text(history));
    }

    @Test
    public void swapTurnsTheTripAround() throws Exception {
        OptimActivity form = form();
        form.findViewById(R.id.wifi_switch).performClick();
        TrainTicketInQuiriesActivity a = search(form);

        assertEquals("上海—北京", ((TextView) a.findViewById(R.id.textviewheader)).getText().toString());
        assertTrue(lastQuery(), lastQuery().startsWith("SHH>BJP "));
        assertEquals("G10 T110 G2", codes(a));
    }

    @Test
    public void withoutPicksTheFormsStationsGoAndOneStationAtBothEndsFindsNoTrain() throws Exception {
        OptimActivity form = form();
        TrainTicketInQuiriesActivity a = search(form);
        assertTrue(lastQuery(), lastQuery().startsWith("BJP>SHH "));
        assertEquals("G7 T109 G1 D311", codes(a));

        pick(form, R.id.wifi_destination, "北京");
        a = search(form);
        assertEquals("北京—北京", ((TextView) a.findViewById(R.id.textviewheader)).getText().toString());
        assertTrue(shown(a, R.id.train_liechexiangxi));
    }

    public static class Board {
        final List<String> stations = new ArrayList<>();

        @Subscribe
        public void on(EventScreenActivity e) {
            stations.add(e.getStation());
        }
    }

    @Test
    public void aResultsStationOpensItsDepartureBoard() throws Exception {
        TrainTicketInQuiriesActivity a = search(form());
        Board board = new Board();
        EventBus.getDefault().register(board);
        try {
            rows(a).get(2).findViewById(R.id.item_shifachezhanlinear).performClick();
            rows(a).get(0).findViewById(R.id.item_heanzhengdiaolinear).performClick();
        } finally {
            EventBus.getDefault().unregister(board);
        }
        assertEquals("[北京南, 上海虹桥]", board.stations.toString());
    }

    @Test
    public void theHeadersSortTheOtherTrains() throws Exception {
        TrainTicketInQuiriesActivity a = search(form());
        a.findViewById(R.id.train_price).performClick();
        assertEquals("G7 T109 G1 D311", codes(a));
        a.findViewById(R.id.train_price).performClick();
        assertEquals("G7 T109 D311 G1", codes(a));
        String g1 = text(rows(a).get(3));
        assertTrue(g1, g1.startsWith("09:00 北京南 G1 4小时48分钟 经停站 13:48 上海虹桥 "));
        a.findViewById(R.id.train_daodatimeLinearLayout).performClick();
        assertEquals("G7 T109 G1 D311", codes(a));
    }

    @Test
    public void filtersKeepHighSpeedOrSoftBerthTrains() throws Exception {
        OptimActivity form = form();
        String night = text(rows(search(form)).get(3));
        String firstBerth = night.substring(night.indexOf("一等卧："), night.indexOf(")", night.indexOf("一等卧：")) + 1);
        form.findViewById(R.id.wifi_car_model).performClick();
        assertEquals("G7 G1", codes(search(form)));
        form.findViewById(R.id.wifi_car_model).performClick();
        form.findViewById(R.id.wifi_soft_berth).performClick();
        TrainTicketInQuiriesActivity a = search(form);
        assertEquals("D311 T109", codes(a));
        // D311 now heads the result: its berths read as in the full list
        String head = text(rows(a).get(0));
        assertTrue(head + " / " + firstBerth, firstBerth.startsWith("一等卧：1053.5元(") && head.contains(firstBerth));
        assertTrue(head, head.contains("二等卧：804.5元("));
    }

    @Test
    public void aFailedFareListShowsTheNetworkNotice() throws Exception {
        server.route("/trainTicketList/queryTrainTicketPriceList", r -> StubServer.Reply.text(500, "down"));
        TrainTicketInQuiriesActivity a = search(form());
        assertTrue(shown(a, R.id.train_wuwang));
    }

    @Test
    public void aDayWithoutFaresAnsweredDirectlyEndsTheSearch() throws Exception {
        server.route("/leftTicket/query", server.routeAt("/leftTicket/queryZ"));
        server.route("/trainTicketList/queryTrainTicketPriceList", r -> StubServer.map("status", 0, "data", null));
        TrainTicketInQuiriesActivity a = search(form());
        assertTrue(shown(a, R.id.train_liechexiangxi));
        assertEquals(View.GONE, a.findViewById(R.id.train).getVisibility());
    }

    @Test
    public void aRouteSearchedComesBackFromTheHistory() throws Exception {
        search(form());
        OptimActivity again = form();
        pick(again, R.id.wifi_destination, "广州");
        LinearLayout history = again.findViewById(R.id.linearLayout_site_record);
        assertEquals("北京--上海 ", text(history));
        history.getChildAt(0).performClick();
        assertEquals("上海", ((TextView) again.findViewById(R.id.wifi_destination)).getText().toString());
        again.findViewById(R.id.textview_clear_record).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(0, new com.drasania.trip.library.dao.ShouYeRecordsDao(again).getRecordsList().size());
    }

    @Test
    public void aTrainsStopsAreListedDayByDay() throws Exception {
        TrainTicketInQuiriesActivity a = search(form());
        rows(a).get(1).findViewById(R.id.item_head_tujingzhan).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pinnedListView) != null);
        Dialog stops = ShadowDialog.getLatestDialog();
        ListView list = stops.findViewById(R.id.pinnedListView);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            b.append(text(list.getAdapter().getView(i, null, list)).trim()).append('|');
        }
        String day1 = LocalDate.now().toString();
        assertTrue(b.toString(), b.toString().startsWith(day1 + "  "));
        assertTrue(b.toString(), b.toString().contains("|3 济南 01:45 01:53 8分钟|"));
    }
}
