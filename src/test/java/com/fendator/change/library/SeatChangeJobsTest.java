package com.fendator.change.library;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ChangeNoteCheckActivity;
import com.fendator.change.library.activity.ChangeSureActivity;
import com.fendator.change.library.activity.MyChangeActivity;
import com.fendator.change.library.activity.ReleaseChangeActivity;
import com.fendator.change.library.activity.ToMatchActivity;
import com.fendator.change.library.bean.CheckResult;
import com.fendator.change.library.view.OneDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seat-change terms, offers, publishing, requesting and managing. */
public class SeatChangeJobsTest extends ChangeTestBase {

    /** Step two: one wanted seat, publish, and the confirmation opens "my seat changes". */
    private void publishWanted(ReleaseChangeActivity a) throws Exception {
        click(a, R.id.ll_mult_choose);
        confirmPicker();
        click(a, R.id.tv_next);
        waitUntil(() -> latestDialog() instanceof OneDialog);
        latestDialog().findViewById(R.id.tv_change_sure).performClick();
        assertTrue(a.isFinishing());
        assertEquals(MyChangeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private ReleaseChangeActivity startPublishing() {
        ChangeActivity home = start(ChangeActivity.class, intent(ChangeActivity.class));
        click(home, R.id.tv_release);
        return start(ReleaseChangeActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void acceptTheTermsOnceThenTheOffersOpen() throws Exception {
        login("ann");
        CheckResult check = api().selectByUserId().toBlocking().first();
        assertEquals(0, check.getData().getIsAgree());
        ChangeNoteCheckActivity a = start(ChangeNoteCheckActivity.class,
                intent(ChangeNoteCheckActivity.class).putExtra("url", check.getData().getUrl()));
        click(a, R.id.btn_agree);
        assertEquals("请您先勾选同意!", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        click(a, R.id.btn_agree);
        waitUntil(a::isFinishing);
        assertEquals(ChangeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, api().selectByUserId().toBlocking().first().getData().getIsAgree());
        login("bob");
        assertEquals(0, api().selectByUserId().toBlocking().first().getData().getIsAgree());
    }

    @Test
    public void publishATypedInSeat() throws Exception {
        login("ann");
        ReleaseChangeActivity a = startPublishing();
        typeTicket(a, "G1", "济南", "JNK", "南京", "NJH");
        publishWanted(a);
        Map<?, ?> seat = (Map<?, ?>) stored("publications").get(0).get("seatInfoDTO");
        assertEquals("G1 O 01 01A JNK NJH", seat.get("trainNo") + " " + seat.get("seatType") + " " + seat.get("carriageNo")
                + " " + seat.get("seatNo") + " " + seat.get("startStationCode") + " " + seat.get("arriveStationCode"));
        assertEquals("O#01车01A", stored("publications").get(0).get("goalSeat"));
        // the train's times between those stations: G1 leaves 济南 at 10:30 and reaches 南京 at 12:29
        assertEquals(today + " 12:29", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong((String) seat.get("arrivedTime"))));
        MyChangeActivity mine = start(MyChangeActivity.class, intent(MyChangeActivity.class));
        waitUntil(() -> all(mine.findViewById(R.id.recycler), R.id.tv_date).size() == 1);
        assertEquals(today + " 10:30", ((TextView) all(mine.findViewById(R.id.recycler), R.id.tv_date).get(0)).getText().toString());
    }

    @Test
    public void publishAScannedSeat() throws Exception {
        login("ann");
        ReleaseChangeActivity a = startPublishing();
        click(a, R.id.tv_scan);
        scan(a, "G102," + today.replace("-", "") + ",08:05,12:30,VNP,北京南,AOH,上海虹桥,05,12F,O,1," + ID);
        waitUntil(() -> text(a, R.id.tv_start).equals("北京南"));
        assertEquals("05车12F", text(a, R.id.tv_seat_detail));
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
        publishWanted(a);
        Map<?, ?> seat = (Map<?, ?>) stored("publications").get(0).get("seatInfoDTO");
        assertEquals("G102 05 12F 上海虹桥", seat.get("trainNo") + " " + seat.get("carriageNo") + " " + seat.get("seatNo")
                + " " + seat.get("arriveStation"));
    }

    @Test
    public void aScannedTicketIsDecodedOnceAndKeepsItsEditsPastStepTwo() throws Exception {
        login("ann");
        ActivityController<ReleaseChangeActivity> screen = Robolectric.buildActivity(ReleaseChangeActivity.class,
                intent(ReleaseChangeActivity.class)).setup();
        ReleaseChangeActivity a = screen.get();
        click(a, R.id.tv_scan);
        screen.pause();
        scan(a, "G102," + today.replace("-", "") + ",08:05,12:30,VNP,北京南,AOH,上海虹桥,05,12F,O,1," + ID);
        screen.resume();
        waitUntil(() -> text(a, R.id.tv_start).equals("北京南"));
        click(a, R.id.tv_end);
        station(a, "南京", "NJH");
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
        a.onBackPressed();
        waitUntil(() -> text(a, R.id.tv_start).equals("北京南"));
        assertEquals("南京", text(a, R.id.tv_end));
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
        publishWanted(a);
        Map<?, ?> seat = (Map<?, ?>) stored("publications").get(0).get("seatInfoDTO");
        assertEquals("南京 NJH", seat.get("arriveStation") + " " + seat.get("arriveStationCode"));
        assertEquals(1, server.log.stream().filter(l -> l.endsWith("/decode/decode")).count());
    }

    @Test
    public void aSecondUserSeesThePublishedSeatAmongTheOffers() throws Exception {
        login("ann");
        publish("G103", "O", "03", "07C", "O#03车08D");
        login("bob");
        ChangeActivity a = start(ChangeActivity.class, intent(ChangeActivity.class));
        type(a, R.id.et_train_no, "g103");
        click(a, R.id.tv_next);
        waitUntil(() -> all(a.findViewById(R.id.recycler), R.id.tv_old_detail).size() == 1);
        View row = all(a.findViewById(R.id.recycler), R.id.btn_accept).get(0);
        assertEquals("03车07C号", text(a, R.id.tv_old_detail));
        assertEquals("G103", text(a, R.id.tv_train_no));
        row.performClick();
        assertEquals(ChangeSureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestSomeonesSeat() throws Exception {
        login("ann");
        String publishId = publish("G7", "O", "03", "07C", "O#03车08D");
        login("bob");
        ChangeSureActivity a = start(ChangeSureActivity.class, intent(ChangeSureActivity.class).putExtra("publish", offer("G7")));
        click(a, R.id.tv_seat_type);
        choose(2);
        click(a, R.id.ll_seat_detail);
        confirmPicker();
        type(a, R.id.et_idcard_no, ID);
        click(a, R.id.tv_next);
        waitUntil(a::isFinishing);
        assertEquals("接受换座成功", toast());
        ToMatchActivity done = start(ToMatchActivity.class, shadowOf(a).getNextStartedActivity());
        click(done, R.id.tv_to_mine);
        assertEquals(MyChangeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> request = stored("discussions").get(0);
        assertEquals(publishId + " bob 1", request.get("publishId") + " " + request.get("userId") + " " + request.get("discussStatus"));
        assertEquals("01A", ((Map<?, ?>) request.get("seatInfo")).get("seatNo"));
        assertEquals(1, api().queryDiscuss(true, "0", "20", false).toBlocking().first().getData().getContent().size());
    }

    @Test
    public void requestWithATypedInSeat() throws Exception {
        login("ann");
        publish("G7", "O", "03", "07C", "O#03车08D");
        login("bob");
        ChangeSureActivity a = start(ChangeSureActivity.class, intent(ChangeSureActivity.class).putExtra("publish", offer("G7")));
        click(a, R.id.tv_seat_type);
        choose(2);
        type(a, R.id.et_carriage_no, "04");
        type(a, R.id.et_seat_no, "01A");
        type(a, R.id.et_idcard_no, ID);
        click(a, R.id.tv_next);
        waitUntil(a::isFinishing);
        assertEquals("接受换座成功", toast());
        Map<?, ?> seat = (Map<?, ?>) stored("discussions").get(0).get("seatInfo");
        assertEquals("04 01A", seat.get("carriageNo") + " " + seat.get("seatNo"));
    }

    @Test
    public void confirmOneRequestAndRefuseAnother() throws Exception {
        login("ann");
        String publishId = publish("G105", "O", "03", "07C", "O#03车08D");
        login("bob");
        request(publishId, "G105", "04", "01A");
        login("cat");
        request(publishId, "G105", "05", "02B");
        login("ann");
        MyChangeActivity a = start(MyChangeActivity.class, intent(MyChangeActivity.class));
        waitUntil(() -> all(a.findViewById(R.id.recycler), R.id.tv_refuse).size() == 2);
        List<View> statuses = all(a.findViewById(R.id.recycler_accept), R.id.tv_status);
        all(a.findViewById(R.id.recycler_accept), R.id.tv_refuse).get(1).performClick();
        waitUntil(() -> "已拒绝".equals(((TextView) statuses.get(1)).getText().toString()));
        all(a.findViewById(R.id.recycler_accept), R.id.tv_accept).get(0).performClick();
        waitUntil(() -> "已确认".equals(((TextView) statuses.get(0)).getText().toString()));
        List<Map<String, Object>> requests = stored("discussions");
        assertEquals("3 2", requests.get(0).get("discussStatus") + " " + requests.get(1).get("discussStatus"));
        assertEquals("3", stored("publications").get(0).get("publishStatus"));
        MyChangeActivity again = start(MyChangeActivity.class, intent(MyChangeActivity.class));
        waitUntil(() -> again.findViewById(R.id.recycler_accept) != null
                && all(again.findViewById(R.id.recycler_accept), R.id.tv_status).size() == 2);
        List<View> shown = all(again.findViewById(R.id.recycler_accept), R.id.tv_status);
        assertEquals("已确认 已拒绝", ((TextView) shown.get(0)).getText() + " " + ((TextView) shown.get(1)).getText());
    }

    @Test
    public void cancelAndDeleteARequestThenDeleteThePublication() throws Exception {
        login("ann");
        String publishId = publish("G106", "O", "03", "07C", "O#03车08D");
        login("bob");
        request(publishId, "G106", "04", "01A");
        MyChangeActivity b = start(MyChangeActivity.class, intent(MyChangeActivity.class).putExtra("type", "receive"));
        waitUntil(() -> all(b.findViewById(R.id.view_pager), R.id.tv_cancel).size() == 1);
        View mine = all(b.findViewById(R.id.view_pager), R.id.tv_cancel).get(0);
        mine.performClick();
        waitUntil(() -> "取消换座成功!".equals(toast()));
        assertEquals("5", stored("discussions").get(0).get("discussStatus"));
        all(b.findViewById(R.id.view_pager), R.id.tv_delete).get(0).performClick();
        waitUntil(() -> "删除记录成功!".equals(toast()));
        assertEquals("4", stored("discussions").get(0).get("discussStatus"));
        login("ann");
        MyChangeActivity a = start(MyChangeActivity.class, intent(MyChangeActivity.class));
        waitUntil(() -> all(a.findViewById(R.id.recycler), R.id.tv_delete).size() == 1);
        all(a.findViewById(R.id.recycler), R.id.tv_delete).get(0).performClick();
        waitUntil(() -> "删除发布成功!".equals(toast()));
        assertEquals("2", stored("publications").get(0).get("publishStatus"));
        assertEquals(0, api().findPublishBySeatInfo(today + " 00:00", "G106", "", "", "0", "20", false).toBlocking().first()
                .getData().getContent().size());
    }

    @Test
    public void aFailedRefreshOfMyPublicationsSaysSo() throws Exception {
        login("ann");
        publish("G107", "O", "03", "07C", "O#03车08D");
        MyChangeActivity a = start(MyChangeActivity.class, intent(MyChangeActivity.class));
        waitUntil(() -> all(a.findViewById(R.id.recycler), R.id.tv_delete).size() == 1);
        server.route("/api/publish/queryByUser", r -> StubServer.Reply.text(500, "down"));
        View list = a.findViewById(R.id.recycler);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        waitUntil(() -> toast() != null);
        assertTrue(toast().contains("500"));
        assertEquals(1, all(a.findViewById(R.id.recycler), R.id.tv_delete).size());
    }

    @Test
    public void publishingWithNoWantedSeatIsRefused() throws Exception {
        login("ann");
        ReleaseChangeActivity a = startPublishing();
        typeTicket(a, "G7");
        click(a, R.id.tv_next);
        assertEquals("请填写至少一个目标座位!", toast());
        assertFalse(server.log.toString().contains("savePublishSeatInfo"));
    }
}
