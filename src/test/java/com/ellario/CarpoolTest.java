package com.ellario;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellario.act.EndActivity;
import com.ellario.act.MainCarActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.garrenor.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.map;

/** What the carpool tests share: users, the module's entry, place and time picks, list rows. */
public abstract class CarpoolTest extends AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());

    @Before
    public void freshProcess() {
        MyHttp.init(app);
    }

    /**
     * Signs the user (its id) in as LoginActivity leaves it: the account stand-in's user of a phone
     * and the token it issued for that phone, the stored user, and the token headers as
     * HttpConfig.init sets them.
     */
    protected void login(String user) {
        String phone = "1380000" + String.format("%04d", Math.floorMod(user.hashCode(), 10000));
        String token = "T-" + phone;
        server.state("account.users", LinkedHashMap<String, Map<String, Object>>::new).put(phone, map("id", user, "mobile", phone));
        server.state("account.tokens", LinkedHashMap<String, String>::new).put(token, phone);
        BeanUser.save(app, "{\"id\":\"" + user + "\",\"accessToken\":\"" + token + "\",\"login\":true}");
        MyHttp.addHeader("accessToken", token);
        MyHttp.addHeader("x-access-token", token);
    }

    /** Starts the module as the system does: the declared action, resolved by the package manager. */
    protected MainCarActivity entry() throws Exception {
        Intent intent = new Intent("com.ellario.action.CARPOOL").putExtra("dingwei", "北京市");
        ResolveInfo screen = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, screen.activityInfo.name);
        MainCarActivity a = (MainCarActivity) Robolectric.buildActivity(Class.forName(screen.activityInfo.name)
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return a;
    }

    /** The screen the given one started last, started. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Publishes a carpool of today from 北京南站 through the module's own client; its number. */
    protected String publish(String user, String destination, int seats) {
        login(user);
        Map<String, String> m = new HashMap<>();
        m.put("trainStationName", "北京南站");
        m.put("trainStationLAL", "39.8652 116.3786");
        m.put("destinationName", destination);
        m.put("destinationLAL", "");
        m.put("useACarTime", today + " 23:30");
        m.put("busRiderPhone", "13800000001");
        m.put("pedestalNum", "" + seats);
        m.put("isPublisher", "1");
        m.put("states", "");
        m.put("remarks", "带一个行李箱");
        return MyHttp.with(ApiService.class).POSTRelease("https://api.example/operatemonit/carpoolingfrontend/api/"
                + ApiService.PINCHE, m).toBlocking().first().getData();
    }

    /** Joins the carpool through the module's own client as the user. */
    protected void join(String user, String collageNo) {
        login(user);
        Map<String, String> m = new HashMap<>();
        m.put("trainStationName", "北京南站");
        m.put("destinationName", "北京站宾馆");
        m.put("useACarTime", today + " 23:30");
        m.put("busRiderPhone", "13900000002");
        m.put("pedestalNum", "1");
        m.put("collageNo", collageNo);
        m.put("isPublisher", "0");
        MyHttp.with(ApiService.class).POSTCarPool("https://api.example/operatemonit/carpoolingfrontend/api/"
                + ApiService.CARPOOLING, m).toBlocking().first();
    }

    /** Answers the place search the screen opened last: types the words, picks the first place found. */
    protected void place(Activity caller, String words) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        EndActivity end = Robolectric.buildActivity(EndActivity.class, started.intent).setup().get();
        ((TextView) end.findViewById(R.id.search_edit_text)).setText(words);
        idle();
        ListView list = end.findViewById(R.id.inputtip_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(caller).receiveResult(started.intent, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
    }

    /** Confirms the time picker shown last with its wheels where they stand (now). */
    protected void pickTime() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.my_yes).performClick();
    }

    /** The row of the list at the adapter's position, once the list is laid out. */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** All the text under the view, in layout order. */
    protected String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> entries() {
        return (List<Map<String, Object>>) server.state.get("carpool.entries");
    }
}
