package com.fendator.change.library;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.change.library.bean.ChangeDetail;
import com.garrenor.AppTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the seat-change tests share: users, seeding through the module's own client, clicks. */
public abstract class ChangeTestBase extends AppTest {

    protected static final String ID = "11010519491231002X";
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());

    @Before
    public void freshProcess() {
        MyHttp.init(app);
    }

    /** Signs the user in: the stored user, and the token headers as HttpConfig.init sets them. */
    protected void login(String user) {
        BeanUser.save(app, "{\"id\":\"" + user + "\",\"accessToken\":\"" + user + "\",\"login\":true}");
        MyHttp.addHeader("accessToken", user);
        MyHttp.addHeader("x-access-token", user);
    }

    protected ApiService api() {
        return MyHttp.with(ApiService.class);
    }

    /** Publishes a seat of today's train as the signed-in user; its publishId. */
    protected String publish(String train, String seatType, String carriage, String seat, String goal) {
        api().publishChange("", today + " 08:00", today + " 12:00", train, carriage, seat, "北京南", "上海虹桥", "VNP",
                "AOH", seatType, ID, "1", goal, "", "").toBlocking().first();
        return offer(train).getPublishId();
    }

    /** The publication on offer for today's train, as the offer list hands it on. */
    protected ChangeDetail.DataBean.ContentBean.PublishInfoBean offer(String train) {
        List<ChangeDetail.DataBean.ContentBean> offers = api().findPublishBySeatInfo(today + " 00:00", train, "", "",
                "0", "20", false).toBlocking().first().getData().getContent();
        return offers.get(offers.size() - 1).getPublishInfo();
    }

    /** Requests the publication as the signed-in user, offering a seat of the same train. */
    protected void request(String publishId, String train, String carriage, String seat) {
        api().acceptChange(publishId, "", today + " 08:00", today + " 12:00", train, carriage, seat, "北京南", "上海虹桥",
                "VNP", "AOH", "O", ID, "1", "").toBlocking().first();
    }

    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> stored(String what) {
        return (List<Map<String, Object>>) server.state.get("change." + what);
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected Intent intent(Class<?> screen) {
        return new Intent(app, screen);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks an entry of the single-choice list shown last. */
    protected void choose(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** Confirms the seat picker shown last with the wheels where they stand. */
    protected void confirmPicker() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers the station picker the screen opened last, as StationActivity answers a pick. */
    protected void station(Activity a, String name, String code) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        ContactSortModel m = new ContactSortModel();
        m.setStationName(name);
        m.setStationCode(code);
        shadowOf(a).receiveResult(started.intent, 2, new Intent().putExtra("contactSortModel", m));
    }

    /** Shows the ticket code to the scan screen the caller opened last and hands its answer back. */
    protected void scan(Activity caller, String ticket) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        FragmentCaptureActivity a = start(FragmentCaptureActivity.class, started.intent);
        Camera camera = ReflectionHelpers.getField(a, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = new QRCodeWriter().encode(ticket, BarcodeFormat.QR_CODE, size.width, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                nv21[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        shadowOf(caller).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** Step one of publishing, typed in: train, seat type, stations (北京南 to 上海虹桥), seat and document; then on to step two. */
    protected void typeTicket(com.fendator.change.library.activity.ReleaseChangeActivity a, String train) throws Exception {
        typeTicket(a, train, "北京南", "VNP", "上海虹桥", "AOH");
    }

    /** Step one of publishing, typed in, between the given stations (name, code). */
    protected void typeTicket(com.fendator.change.library.activity.ReleaseChangeActivity a, String train, String from,
                              String fromCode, String to, String toCode) throws Exception {
        type(a, R.id.et_train_no, train);
        click(a, R.id.ed_seat_type);
        choose(2);
        click(a, R.id.tv_start);
        station(a, from, fromCode);
        click(a, R.id.tv_end);
        station(a, to, toCode);
        click(a, R.id.ll_seat_detail);
        confirmPicker();
        type(a, R.id.et_idcard_no, ID);
        click(a, R.id.tv_next);
        waitUntil(() -> a.findViewById(R.id.ll_mult_choose) != null);
    }

    /** Every view with the id under the root, in layout order. */
    protected List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
