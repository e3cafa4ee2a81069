package com.fendator.change.library;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fendator.base.utils.MyGson;
import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ChangeSureActivity;
import com.fendator.change.library.activity.ReleaseChangeActivity;
import com.fendator.change.library.bean.ChangeDetail;
import com.fendator.trips.library.bean.JourneyBeanBase;

import org.junit.Test;

import server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the seat-change jobs rest on: what the screens check before they send, and refusals. */
public class SeatChangeRulesTest extends ChangeTestBase {

    private ReleaseChangeActivity releaseScreen() {
        return start(ReleaseChangeActivity.class, intent(ReleaseChangeActivity.class));
    }

    @Test
    public void aTicketNeedsItsStationsBeforeItIsVerified() {
        login("ann");
        ReleaseChangeActivity a = releaseScreen();
        type(a, R.id.et_train_no, "G201");
        type(a, R.id.et_idcard_no, ID);
        click(a, R.id.tv_next);
        assertEquals("请把信息补充完整!", toast());
        assertFalse(server.log.toString().contains("verifyTicket"));
    }

    @Test
    public void aWrongDocumentNumberStopsTheTicket() {
        login("ann");
        ReleaseChangeActivity a = releaseScreen();
        type(a, R.id.et_idcard_no, "110105194912310021");
        click(a, R.id.tv_next);
        assertEquals("身份证无效，不是合法的身份证号码", toast());
        assertFalse(server.log.toString().contains("verifyTicket"));
    }

    @Test
    public void aTicketThatFailsVerificationGoesNoFurther() throws Exception {
        login("ann");
        ReleaseChangeActivity a = releaseScreen();
        type(a, R.id.et_train_no, "G202");
        click(a, R.id.tv_start);
        station(a, "北京南", "VNP");
        click(a, R.id.tv_end);
        station(a, "北京南", "VNP");
        type(a, R.id.et_idcard_no, ID);
        click(a, R.id.tv_next);
        waitUntil(() -> "车票验证失败".equals(toast()));
        assertEquals(null, a.findViewById(R.id.ll_mult_choose));
    }

    @Test
    public void theWantedSeatKeepsTheSeatTypeAndTheFeeStaysWithinAHundred() throws Exception {
        login("ann");
        ReleaseChangeActivity a = releaseScreen();
        typeTicket(a, "G7");
        click(a, R.id.tv_seat_type);
        choose(1);
        click(a, R.id.ll_mult_choose);
        confirmPicker();
        click(a, R.id.tv_next);
        assertEquals("只能同席别之间换座!", toast());
        click(a, R.id.tv_seat_type);
        choose(2);
        type(a, R.id.et_fee, "150");
        click(a, R.id.tv_next);
        assertEquals("金额不得超过100元!", toast());
        assertFalse(server.log.toString().contains("savePublishSeatInfo"));
    }

    /** Ann opens publishing from her D311 trip, 南京 to 上海. */
    private ReleaseChangeActivity publishFromATrip() throws Exception {
        login("ann");
        JourneyBeanBase.DataBean trip = MyGson.get().fromJson("{trainCode:D311,trainDate:" + today.replace("-", "")
                + ",fromStationName:南京,fromStationCode:NJH,toStationName:上海,toStationCode:SHH,seatType:二等座,coachNo:'06',"
                + "seatNo:09F,paperType:二代居民身份证,paperId:'1101**********002X'}", JourneyBeanBase.DataBean.class);
        return start(ReleaseChangeActivity.class, intent(ReleaseChangeActivity.class).putExtra("journeyBean", trip));
    }

    @Test
    public void aTripFillsTheTicketOfTheFirstStep() throws Exception {
        ReleaseChangeActivity a = publishFromATrip();
        assertEquals("南京 上海 06车09F 二代身份证", text(a, R.id.tv_start) + " " + text(a, R.id.tv_end) + " "
                + text(a, R.id.tv_seat_detail) + " " + text(a, R.id.tv_idcard_type));
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
        assertEquals("二等座", text(a, R.id.tv_seat_type));
        assertTrue(server.log.toString().contains("verifyTicket"));
    }

    @Test
    public void aStationPickedOverATripKeepsItsCodePastStepTwo() throws Exception {
        ReleaseChangeActivity a = publishFromATrip();
        click(a, R.id.tv_start);
        station(a, "徐州", "XCH");
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
        a.onBackPressed();
        List<String> from = new ArrayList<>();
        StubServer.Route verify = server.routeAt("/api/decode/verifyTicket");
        server.route("/api/decode/verifyTicket", r -> {
            from.add(r.param("startStationCode"));
            return verify.handle(r);
        });
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
        assertEquals("[XCH]", from.toString());
    }

    @Test
    public void backClosesTheTrainKeyboardBeforeTheScreen() {
        login("ann");
        ReleaseChangeActivity a = releaseScreen();
        long now = SystemClock.uptimeMillis();
        a.findViewById(R.id.et_train_no).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.keyboard_view).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.keyboard_view).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchingOffersNeedsATrain() {
        login("bob");
        ChangeActivity a = start(ChangeActivity.class, intent(ChangeActivity.class));
        click(a, R.id.tv_next);
        assertEquals("请先输入搜索车次!", toast());
    }

    @Test
    public void aScannedTicketIsRequestedWithoutVerification() throws Exception {
        login("ann");
        publish("G204", "O", "03", "07C", "O#03车08D");
        login("bob");
        ChangeSureActivity a = start(ChangeSureActivity.class, intent(ChangeSureActivity.class).putExtra("publish", offer("G204")));
        click(a, R.id.tv_scan);
        scan(a, "G204," + today.replace("-", "") + ",08:00,12:00,VNP,北京南,AOH,上海虹桥,06,11D,O,1," + ID);
        waitUntil(() -> "06车11D".equals(text(a, R.id.tv_seat_detail)));
        click(a, R.id.tv_next);
        waitUntil(a::isFinishing);
        assertEquals("1", stored("discussions").get(0).get("discussStatus"));
        assertFalse(server.log.toString().contains("verifyTicket"));
        Map<?, ?> seat = (Map<?, ?>) stored("discussions").get(0).get("seatInfo");
        assertEquals("06 11D", seat.get("carriageNo") + " " + seat.get("seatNo"));
    }

    @Test
    public void aSeatAlreadyExchangedCannotBeRequested() throws Exception {
        login("ann");
        String publishId = publish("G7", "O", "03", "07C", "O#03车08D");
        login("cat");
        ChangeDetail.DataBean.ContentBean.PublishInfoBean seen = offer("G7");
        login("bob");
        request(publishId, "G7", "04", "01A");
        login("ann");
        api().confirmDiscuss(publishId, "", (String) stored("discussions").get(0).get("discussId"), "", "3").toBlocking().first();
        login("cat");
        ChangeSureActivity a = start(ChangeSureActivity.class, intent(ChangeSureActivity.class).putExtra("publish", seen));
        click(a, R.id.tv_seat_type);
        choose(2);
        click(a, R.id.ll_seat_detail);
        confirmPicker();
        type(a, R.id.et_idcard_no, ID);
        click(a, R.id.tv_next);
        waitUntil(() -> "该换座已失效".equals(toast()));
        assertFalse(a.isFinishing());
    }
}
