package com.fendator.trips.library.act;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.trips.library.R;
import com.fendator.trips.library.TripsTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddTripActivityTest extends TripsTest {

    private AddTripActivity addTrip(boolean timetable) {
        return open(AddTripActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTripActivity.class).putExtra("isTimes", timetable));
    }

    /** Types the train, picks the day and asks. */
    private void ask(AddTripActivity a, String train, int inDays) throws Exception {
        ((AutoCompleteTextView) a.findViewById(R.id.auto_tv_train)).setText(train);
        a.findViewById(R.id.date).performClick();
        pickDay(inDays);
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    /** Picks boarding and alighting stop in the snake grid. */
    private static void pickStops(SnakeActivity snake, String from, String to) {
        RecyclerView grid = snake.findViewById(R.id.add_trains_rv);
        rows(grid);
        text(grid, from).performClick();
        text(grid, to).performClick();
    }

    @Test
    public void addATripByTrainNumber() throws Exception {
        AddTripActivity a = addTrip(false);
        ask(a, "g1", 2);
        SnakeActivity snake = next(a, SnakeActivity.class);
        pickStops(snake, "北京南", "南京");
        TrainsAddCompleteActivity preview = next(snake, TrainsAddCompleteActivity.class);
        waitUntil(() -> preview.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE);
        assertEquals("G1", ((TextView) preview.findViewById(R.id.tv_train)).getText().toString());
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        preview.findViewById(R.id.submit).performClick();
        waitUntil(preview::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addATripByStations() throws Exception {
        AddTripActivity a = addTrip(false);
        a.findViewById(R.id.standing_query).performClick();
        a.findViewById(R.id.date).performClick();
        pickDay(3);
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("周" + "一二三四五六日".charAt(java.time.LocalDate.now().plusDays(3).getDayOfWeek().getValue() - 1),
                shadowOf(a).peekNextStartedActivity().getStringExtra("dataweek"));
        AddTrainsActivity trains = next(a, AddTrainsActivity.class);
        RecyclerView list = trains.findViewById(R.id.add_trains_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View g7 = rows(list).get(1);
        assertEquals("G7", ((TextView) g7.findViewById(R.id.tv_trains)).getText().toString());
        ((CheckBox) g7.findViewById(R.id.checkbox)).performClick();
        trains.findViewById(R.id.submit).performClick();
        waitUntil(trains::isFinishing);
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
    }

    /** A camera frame (NV21) showing the text as a QR code. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                nv21[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void addATripByScanningTheTicket() throws Exception {
        AddTripActivity a = addTrip(false);
        a.findViewById(R.id.scan_ticket).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        FragmentCaptureActivity scan = open(FragmentCaptureActivity.class, started.intent);
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(day(4) + ",G2,AOH,JNK,06,02A,二等座,张三", size.width, size.height));
        shadowOf(a).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        waitUntil(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookUpATimetable() throws Exception {
        AddTripActivity a = addTrip(true);
        ask(a, "G7", 1);
        SnakeActivity snake = next(a, SnakeActivity.class);
        pickStops(snake, "北京南", "上海虹桥");
        ActivityTimesActivity times = next(snake, ActivityTimesActivity.class);
        RecyclerView stops = times.findViewById(R.id.recyclerview);
        waitUntil(() -> stops.getAdapter().getItemCount() == 4);
        View nanjing = rows(stops).get(2);
        assertEquals("南京", ((TextView) nanjing.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("13:20", ((TextView) nanjing.findViewById(R.id.tv_arrive_time)).getText().toString());
        assertEquals("2分钟", ((TextView) nanjing.findViewById(R.id.tv_stop_time)).getText().toString());
    }

    @Test
    public void aStationTimetableOpensATrainAndSavesTheTickedOnes() throws Exception {
        AddTripActivity a = addTrip(true);
        a.findViewById(R.id.standing_query).performClick();
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        AddTrainsActivity2 trains = next(a, AddTrainsActivity2.class);
        RecyclerView list = trains.findViewById(R.id.add_trains_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View d311 = rows(list).get(2);
        d311.performClick();
        assertEquals("D311", next(trains, ActivityTimesActivity.class).getIntent().getStringExtra("train"));
        ((CheckBox) d311.findViewById(R.id.checkbox)).performClick();
        trains.findViewById(R.id.submit).performClick();
        waitUntil(trains::isFinishing);
    }

    @Test
    public void withoutATrainNumberNothingIsAsked() {
        AddTripActivity a = addTrip(false);
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void signedOutTheTickedTrainsAreNotSaved() throws Exception {
        com.fendator.base.bean.BeanUser.save(RuntimeEnvironment.getApplication(), "{\"login\":false}");
        AddTrainsActivity trains = open(AddTrainsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddTrainsActivity.class)
                .putExtra("wifiplace", "北京").putExtra("wifidestination", "南京").putExtra("dateString", day(1)).putExtra("dataweek", ""));
        RecyclerView list = trains.findViewById(R.id.add_trains_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        ((CheckBox) rows(list).get(0).findViewById(R.id.checkbox)).performClick();
        trains.findViewById(R.id.submit).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(!trains.isFinishing());
    }

    @Test
    public void theNextDayIsTheDayAfterTheOneShown() throws Exception {
        String[] asked = new String[1];
        StubServer.Route trainList = server.routeAt("/myTravel/queryTrainList");
        server.route("/myTravel/queryTrainList", r -> {
            asked[0] = r.param("trainDate");
            return trainList.handle(r);
        });
        AddTrainsActivity trains = open(AddTrainsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddTrainsActivity.class)
                .putExtra("wifiplace", "北京").putExtra("wifidestination", "南京").putExtra("dateString", day(3)).putExtra("dataweek", ""));
        RecyclerView list = trains.findViewById(R.id.add_trains_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        trains.findViewById(R.id.afterday).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(day(4), asked[0]);
        String shown = text(trains, R.id.tv_date);
        assertTrue(shown, shown.startsWith(day(4).substring(4, 6) + "月" + day(4).substring(6) + "日"));
    }

    @Test
    public void aFailedStationQueryDoesNotBlockTheNext() throws Exception {
        StubServer.Route trainList = server.routeAt("/myTravel/queryTrainList");
        server.route("/myTravel/queryTrainList", r -> StubServer.Reply.text(500, "down"));
        AddTripActivity a = addTrip(false);
        a.findViewById(R.id.standing_query).performClick();
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        server.route("/myTravel/queryTrainList", trainList);
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(AddTrainsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownTrainIsReported() throws Exception {
        ask(addTrip(false), "K9999", 1);
        assertEquals("未查询到车次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPartCodeListsTheTrainsToChooseFrom() throws Exception {
        AddTripActivity a = addTrip(false);
        ask(a, "G", 1);
        ChooseTrainsActivity choose = next(a, ChooseTrainsActivity.class);
        RecyclerView list = choose.findViewById(R.id.add_trains_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        rows(list).get(1).performClick();
        SnakeActivity snake = next(choose, SnakeActivity.class);
        assertEquals("G1", ((TextView) snake.findViewById(com.fendator.base.R.id.bar_title)).getText().toString());
    }

    @Test
    public void swappedStationsAskTheOtherWay() throws Exception {
        AddTripActivity a = addTrip(false);
        a.findViewById(R.id.standing_query).performClick();
        a.findViewById(R.id.wifi_switch).performClick();
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("上海", intent.getStringExtra("wifiplace"));
        assertEquals("北京", intent.getStringExtra("wifidestination"));
    }

    @Test
    public void aTripThatHasEndedCannotBeAdded() throws Exception {
        AddTripActivity a = addTrip(false);
        ask(a, "G8", -1);
        SnakeActivity snake = next(a, SnakeActivity.class);
        pickStops(snake, "天津", "北京南");
        Activity preview = next(snake, TrainsAddCompleteActivity.class);
        waitUntil(() -> preview.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.submit).performClick();
        assertEquals("行程结束，无法添加", ShadowToast.getTextOfLatestToast());
        assertTrue(!preview.isFinishing());
    }
}
