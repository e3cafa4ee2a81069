package com.garrenor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.trips.library.act.ActivityBind12306Activity;
import com.fendator.trips.library.act.ActivityMyFootActivity;
import com.fendator.trips.library.act.ActivitySync12306Activity;
import com.fendator.trips.library.act.AddTripActivity;
import com.fendator.trips.library.act.JourneyDetailActivity;
import com.fendator.trips.library.act.SnakeActivity;
import com.fendator.trips.library.act.TrainsAddCompleteActivity;
import com.garrenor.R;
import com.garrenor.ShellTestBase;
import com.garrenor.activity.DingWeiCityActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MainActivity;
import com.garrenor.activity.WeatherSevenActivity;
import com.garrenor.bean.CloseBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trips on the home tab and its weather, from the start. */
public class HomeFragmentTest extends ShellTestBase {

    private MainActivity main;

    /** The program's start to the home tab's view. */
    private View home() throws Exception {
        main = startMain();
        return main.fs.get(main.getString(R.string.app_tab1)).getView();
    }

    private static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** The user saves a trip on another device; gives its id. */
    private String saveTrip(int inDays, String train, String from, String to) throws Exception {
        Request request = new Request.Builder().header("accessToken", "T-" + PHONE)
                .url(server.url() + "/wifiapps/appFrontEnd/v2/myTravel/saveTravelInfo?trainDate=" + day(inDays)
                        + "&trainCode=" + train + "&fromStationCode=" + from + "&toStationCode=" + to)
                .post(RequestBody.create(null, new byte[0])).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** The trip cards shown on the home tab. */
    private static List<View> cards(View home) {
        RecyclerView list = home.findViewById(R.id.recycler_group);
        List<View> cards = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_train_no) != null) {
                cards.add(list.getChildAt(i));
            }
        }
        return cards;
    }

    private static List<String> trains(View home) {
        List<String> trains = new ArrayList<>();
        for (View card : cards(home)) {
            trains.add(((TextView) card.findViewById(R.id.tv_train_no)).getText().toString());
        }
        return trains;
    }

    /** The first view under the root that passes the test. */
    private static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(text));
    }

    /** Taps a view of the home tab that opens the add-a-trip sheet, then the sheet's choice. */
    private static void addTrip(View home, int tap, String choice) {
        home.findViewById(tap).performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersTripsShowAsCardsAndACardOpensItsTrip() throws Exception {
        login();
        String g1 = saveTrip(2, "G1", "VNP", "NJH");
        saveTrip(2, "D311", "BJP", "SHH");
        View home = home();
        waitUntil(() -> trains(home).equals(Arrays.asList("G1", "D311")));
        View card = cards(home).get(0);
        assertEquals("北京南", ((TextView) card.findViewById(R.id.tv_start_station)).getText().toString());
        assertEquals("09:00", ((TextView) card.findViewById(R.id.tv_start_time)).getText().toString());

        card.findViewById(R.id.lin_journey).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(g1, opened.getStringExtra("detailId"));
        JourneyDetailActivity detail = start(opened);
        waitUntil(() -> "G1".equals(text(detail, R.id.tv_train)));
        assertEquals("2天后出发", text(detail, R.id.tv_setout));
    }

    @Test
    public void deletingACardRemovesTheTrip() throws Exception {
        login();
        saveTrip(2, "G1", "VNP", "NJH");
        saveTrip(2, "G7", "VNP", "NJH");
        View home = home();
        waitUntil(() -> cards(home).size() == 2);
        cards(home).get(0).findViewById(R.id.delete).performClick();
        waitUntil(() -> trains(home).equals(Collections.singletonList("G7")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addATripByTrainNumberAndSeeItsCard() throws Exception {
        login();
        View home = home();
        waitUntil(() -> home.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        addTrip(home, R.id.tv_add_trip_new, "手动输入");
        AddTripActivity add = start(shadowOf(main).getNextStartedActivity());
        ((AutoCompleteTextView) add.findViewById(R.id.auto_tv_train)).setText("G7");
        add.findViewById(R.id.date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar in2 = Calendar.getInstance();
        in2.add(Calendar.DATE, 2);
        ((DatePicker) find(dates.getWindow().getDecorView(), v -> v instanceof DatePicker))
                .updateDate(in2.get(Calendar.YEAR), in2.get(Calendar.MONTH), in2.get(Calendar.DAY_OF_MONTH));
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        SnakeActivity snake = start(shadowOf(add).getNextStartedActivity());
        RecyclerView stops = snake.findViewById(R.id.add_trains_rv);
        waitUntil(() -> text(laidOut(stops), "南京") != null);
        text(stops, "北京南").performClick();
        text(stops, "南京").performClick();
        TrainsAddCompleteActivity preview = start(shadowOf(snake).getNextStartedActivity());
        waitUntil(() -> preview.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.submit).performClick();
        waitUntil(() -> trains(home).equals(Collections.singletonList("G7")));
        assertEquals("南京", ((TextView) cards(home).get(0).findViewById(R.id.tv_arrive_station)).getText().toString());
    }

    @Test
    public void addATripByScanningTheTicketAndSeeItsCard() throws Exception {
        login();
        View home = home();
        waitUntil(() -> home.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        addTrip(home, R.id.tv_add_trip_new, "扫码添加");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        FragmentCaptureActivity scan = start(started.intent);
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        String ticket = day(4) + ",G2,AOH,JNK,06,02A,二等座,旅客";
        BitMatrix m = new QRCodeWriter().encode(ticket, BarcodeFormat.QR_CODE, size.width, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            nv21[i] = (byte) (m.get(i % size.width, i / size.width) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        shadowOf(main).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent complete = shadowOf(main).getNextStartedActivity();
        assertEquals(ticket, complete.getStringExtra("scan"));
        TrainsAddCompleteActivity preview = start(complete);
        waitUntil(() -> preview.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE);
        assertEquals("G2", text(preview, R.id.tv_train));
        preview.findViewById(R.id.submit).performClick();
        waitUntil(() -> trains(home).equals(Collections.singletonList("G2")));
        assertEquals("济南", ((TextView) cards(home).get(0).findViewById(R.id.tv_arrive_station)).getText().toString());
    }

    @Test
    public void myFootprintShowsTheUsersTripCount() throws Exception {
        login();
        saveTrip(2, "G1", "VNP", "AOH");
        View home = home();
        home.findViewById(R.id.tv_my_travel).performClick();
        ActivityMyFootActivity foot = start(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> "1".equals(text(foot, R.id.tv_journey_times)));
        assertEquals("1318", text(foot, R.id.tv_journey_meter));
    }

    @Test
    public void syncABoundRailwayAccountsTicketsIntoTheTrips() throws Exception {
        login();
        View home = home();
        home.findViewById(R.id.tv_sync).performClick();
        ActivityController<ActivitySync12306Activity> sync = Robolectric.buildActivity(ActivitySync12306Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        sync.get().findViewById(R.id.tv_add_new12306).performClick();
        ActivityBind12306Activity bind = start(shadowOf(sync.get()).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("zs123456");
        bind.findViewById(R.id.tv_bind).performClick();
        waitUntil(bind::isFinishing);
        sync.pause().resume();
        RecyclerView accounts = sync.get().findViewById(R.id.recyclerview);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return laidOut(accounts).getChildCount() == 1;
        });
        accounts.getChildAt(0).performClick();
        sync.get().findViewById(R.id.tv_save).performClick();
        waitUntil(sync.get()::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // back on the home tab the user pulls it down: SwipeRefreshLayout calls its listener
        ((HomeFragment) main.fs.get(main.getString(R.string.app_tab1))).onRefresh();
        waitUntil(() -> trains(home).equals(Collections.singletonList("G7")));
    }

    @Test
    public void signedOutTheTripToolsOpenTheSignIn() throws Exception {
        View home = home();
        waitUntil(() -> home.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        for (int tap : new int[]{R.id.tv_my_travel, R.id.tv_sync}) {
            home.findViewById(tap).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        addTrip(home, R.id.tv_add_trip_new, "扫码添加");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录,才能添加行程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWeatherTileOpensTheWeekOfTheLocatedPlace() throws Exception {
        View home = home();
        waitUntil(() -> home.findViewById(R.id.wifi__tianqitushu).getVisibility() == View.VISIBLE);
        String place = ((TextView) home.findViewById(R.id.wifi_address)).getText().toString();
        assertEquals("丰台区", place);
        assertTrue(((TextView) home.findViewById(R.id.wifi_dushu)).getText().toString().matches("-?\\d+℃~-?\\d+℃"));
        home.findViewById(R.id.wifi__tianqitushu).performClick();
        WeatherSevenActivity week = start(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> !text(week, R.id.weather_period6).isEmpty());
        assertEquals(place, text(week, R.id.weather_adress));
    }

    @Test
    public void aPickedCityBecomesTheHomeTabsPlaceAndWeather() throws Exception {
        View home = home();
        waitUntil(() -> home.findViewById(R.id.wifi__tianqitushu).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.wifi_dingwei).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        DingWeiCityActivity pick = start(started.intent);
        ListView cities = pick.findViewById(R.id.lv_contact);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 20);
        GridView hot = laidOut(cities).findViewById(R.id.gridview);
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if (((CloseBean) hot.getAdapter().getItem(i)).getCityHanyuName().equals("上海市")) {
                hot.performItemClick(null, i, i);
            }
        }
        server.log.clear();
        shadowOf(main).receiveResult(started.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("上海市", ((TextView) home.findViewById(R.id.wifi_address)).getText().toString());
        waitUntil(() -> home.findViewById(R.id.wifi__tianqitushu).getVisibility() == View.VISIBLE
                && server.log.stream().anyMatch(l -> l.endsWith("/weather/queryWeatherByLocation")));
    }
}
