package com.fendator.hotel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.MyCLick;
import com.fendator.base.utils.UtilsClick;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.DatePicker.DatePickerView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelInfoActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.OrderSubmitActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.utils.DB;
import com.garrenor.AppTest;
import com.garrenor.HttpConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import server.HotelRoutes;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the hotel tests: the module keeps its search state in static fields (city, invoice switch, click guards),
 * so each test starts from the values a new process starts with; screens are started from the Intents
 * the app builds.
 */
public abstract class HotelTest extends AppTest {

    protected Application app;

    @Before
    public void freshHotelState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataConfig.cityCode = 1;
        DataConfig.cityName = "北京";
        HotelIndexFragment.cityCode = "1";
        MyBaseFragment.mCityCity = null;
        OrderSubmitActivity.isInvoice = false;
        pause();
    }

    protected void login() {
        login("13800138000", "U7", "张三");
    }

    /** Signs a user in as LoginActivity leaves it: the account stand-in's user, the token it issued, the stored user, the headers. */
    protected void login(String phone, String id, String name) {
        server.state("account.users", java.util.LinkedHashMap<String, java.util.Map<String, Object>>::new)
                .put(phone, StubServer.map("id", id, "mobile", phone, "userName", name));
        server.state("account.tokens", java.util.LinkedHashMap<String, String>::new).put("T-" + phone, phone);
        BeanUser.save(app, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"phone\":\"" + phone + "\",\"accessToken\":\"T-"
                + phone + "\",\"login\":true}");
        HttpConfig.init(app);
    }

    /** Opens the hotel home as the travel tile does, and waits for the city data it caches. */
    protected MainHotelActivity openHotels() throws Exception {
        MainHotelActivity main = Robolectric.buildActivity(MainHotelActivity.class,
                new Intent(app, MainHotelActivity.class)).setup().get();
        waitUntil(() -> DB.getCity(app) != null && DB.getHotCity(app) != null && DB.getputResPriceStars(app) != null
                && DB.getHotkeys(app, 1) != null && DB.getLocationFilter(app, 1) != null);
        return main;
    }

    /** Builds the screen the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread's delayed work (animations, dismissals) run. */
    protected void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    protected void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the text view showing exactly this text (a view the layout gives no id). */
    protected void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The one-second guard against double taps on book and pay buttons: a user's taps are far apart. */
    protected void pause() {
        ReflectionHelpers.setStaticField(UtilsClick.class, "last", 0L);
        ReflectionHelpers.setStaticField(MyCLick.class, "last", 0L);
    }

    /** The one order the stand-in keeps. */
    protected HotelRoutes.Order onlyOrder() {
        java.util.Map<String, HotelRoutes.Order> all = server.state("hotelOrders", java.util.LinkedHashMap::new);
        if (all.size() != 1) {
            throw new AssertionError(all.size() + " orders");
        }
        return all.values().iterator().next();
    }

    /** Taps a day of the stay picker. */
    protected void tapDay(DatePickerView picker, LocalDate day) {
        LocalDate now = LocalDate.now();
        int month = (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue();
        ViewGroup page = (ViewGroup) picker.datePickListView.getAdapter().getView(month, null, picker.datePickListView);
        for (int i = 1; i < page.getChildCount(); i++) {
            ViewGroup week = (ViewGroup) page.getChildAt(i);
            for (int j = 0; j < week.getChildCount(); j++) {
                String shows = ((android.widget.TextView) week.getChildAt(j)).getText().toString();
                if (shows.equals(String.valueOf(day.getDayOfMonth())) || shows.startsWith(day.getDayOfMonth() + "\n")) {
                    week.getChildAt(j).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** From the hotel home: a stay of the given nights from today, the search, the first hotel's page. */
    protected HotelInfoActivity hotelPage(int nights) throws Exception {
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.date).performClick();
        DatePickerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.datePicker);
        tapDay(picker, LocalDate.now());
        tapDay(picker, LocalDate.now().plusDays(nights));
        later(1100);
        if (!(nights + "晚").equals(text(main, R.id.day_num))) {
            throw new AssertionError(text(main, R.id.day_num));
        }
        main.findViewById(R.id.searchAction).performClick();
        HotelListActivity list = next(main, HotelListActivity.class);
        ListView hotels = list.findViewById(R.id.listview);
        waitUntil(() -> hotels.getAdapter().getCount() > 0);
        clickItem(hotels, 0);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(null, HotelInfoActivity.class);
    }

    /** Opens the products of the room at index and taps book on the first (paid ahead). */
    protected View bookFirstProduct(HotelInfoActivity info, int room) throws Exception {
        View row = ((ViewGroup) info.findViewById(R.id.listview)).getChildAt(room);
        ((View) row.findViewById(R.id.book).getParent()).performClick();
        View product = ((ViewGroup) row.findViewById(R.id.product_list)).getChildAt(0);
        pause();
        ((View) product.findViewById(R.id.book).getParent()).performClick();
        return product;
    }

    /** The booking form of the first hotel's first room, paid ahead, for the given nights. */
    protected OrderSubmitActivity bookingForm(int nights) throws Exception {
        HotelInfoActivity info = hotelPage(nights);
        bookFirstProduct(info, 0);
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        return next(info, OrderSubmitActivity.class);
    }

    protected void fillGuest(OrderSubmitActivity submit, String name, String phone) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView users = submit.findViewById(R.id.users);
        ((android.widget.EditText) users.getChildAt(0).findViewById(R.id.username)).setText(name);
        ((android.widget.EditText) submit.findViewById(R.id.phone)).setText(phone);
    }

    /** An order saved at the stand-in as the booking form saves it, by the signed-in user; its code. */
    protected String book(String hotel, String product, LocalDate in, int nights, int rooms) throws Exception {
        StringBuilder guests = new StringBuilder("张三");
        for (int i = 1; i < rooms; i++) {
            guests.append("|张三").append(i);
        }
        okhttp3.FormBody form = new okhttp3.FormBody.Builder().add("hotelId", hotel).add("productId", product)
                .add("quantity", String.valueOf(rooms)).add("mobile", "13800138000").add("passengerList", guests.toString())
                .add("checkInDate", in.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE))
                .add("checkOutDate", in.plusDays(nights).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE))
                .add("orderPayMethod", product.endsWith("A") ? "0" : "1").add("invoiceFlag", "0").build();
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/hotelfrontend//api/order/hotelTransmit/saveHotelOrder")
                .header("accessToken", java.util.Objects.toString(BeanUser.get(app).getAccessToken(), "")).post(form).build())
                .execute().body().string();
        return answer.replaceAll(".*\"orderCode\":\"([^\"]+)\".*", "$1");
    }

    protected boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
