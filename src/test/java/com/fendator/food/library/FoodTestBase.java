package com.fendator.food.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.view.wheel.WheelView;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.act.FoodShopListActivity;
import com.fendator.food.library.act.FoodSubmitOrder12306Activity;
import com.garrenor.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the food tests share: a signed-in user, the search screen, waiting for answers. */
@Config(qualifiers = "w360dp-h1000dp")
public abstract class FoodTestBase extends AppTest {

    protected static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    protected void login() {
        BeanUser.save(RuntimeEnvironment.getApplication(),
                "{\"login\":true,\"accessToken\":\"t-food\",\"name\":\"张三\",\"phone\":\"13800138000\"}");
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper and its clock until the condition holds. */
    protected void settle(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** The next screen the activity starts, once it does. */
    protected Intent next(Activity from) throws Exception {
        settle(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Searches on FoodSearchActivity, opened as EventToFood opens it, for a train of today. */
    protected FoodSearchActivity search(String train) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FoodSearchActivity.class);
        i.putExtra("trainNo", train);
        i.putExtra("date", TODAY);
        FoodSearchActivity a = start(FoodSearchActivity.class, i);
        a.findViewById(R.id.checkbox).performClick();
        click(a, "查询");
        return a;
    }

    /** The train operator's shop of a D train, as the search opens it, with its menu loaded. */
    protected FoodShopActivity trainShop() throws Exception {
        FoodShopActivity shop = start(FoodShopActivity.class, next(search("D301")));
        settle(() -> shop.shop != null);
        return shop;
    }

    /** Clicks the view under the root that shows the text. */
    protected static void click(Activity a, String text) {
        find(a.getWindow().getDecorView(), text).performClick();
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list (or list-like view) that shows the text, once laid out. */
    protected View row(ViewGroup list, String text) throws Exception {
        settle(() -> rowOf(list, text) != null);
        return rowOf(list, text);
    }

    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE && find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps "+" on the dish in the shop's menu. */
    protected void add(FoodShopActivity shop, String dish) throws Exception {
        row((ExpandableListView) shop.findViewById(R.id.listview), dish).findViewById(R.id.jia).performClick();
    }

    /** Turns the wheels of the picker that is up to the items, then confirms. */
    protected static void pick(int... items) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {com.fendator.base.R.id.wheel01, com.fendator.base.R.id.wheel02, com.fendator.base.R.id.wheel03};
        for (int i = 0; i < items.length; i++) {
            ((WheelView) d.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        d.findViewById(com.fendator.base.R.id.yes).performClick();
    }

    /** The delivery-to-seat form for 红烧牛肉饭 from the train's shop, its choices loaded. */
    protected FoodSubmitOrder12306Activity seatForm() throws Exception {
        login();
        FoodShopActivity shop = trainShop();
        add(shop, "红烧牛肉饭");
        shop.findViewById(R.id.to_pay).performClick();
        FoodSubmitOrder12306Activity form = start(FoodSubmitOrder12306Activity.class, next(shop));
        settle(() -> ((ViewGroup) form.findViewById(R.id.remarks)).getChildCount() > 0);
        return form;
    }

    /** Fills the form (coach 01, row 01, seat A, the first delivery time) and submits it. */
    protected Intent placeOrder(FoodSubmitOrder12306Activity form) throws Exception {
        ((EditText) form.findViewById(R.id.user_name)).setText("张三");
        form.findViewById(R.id.seat_num).performClick();
        pick(0, 1, 0);
        form.findViewById(R.id.user_time).performClick();
        pick(0);
        form.findViewById(R.id.submit).performClick();
        return next(form);
    }

    /** A merchant of the first station of G101, opened from the station list, its menu loaded. */
    protected FoodShopActivity stationShop(String merchant) throws Exception {
        FoodShopListActivity stations = start(FoodShopListActivity.class, next(search("G101")));
        ListView shops = stations.findViewById(R.id.listview);
        View row = row(shops, merchant);
        shops.performItemClick(row, shops.indexOfChild(row), 0);
        FoodShopActivity shop = start(FoodShopActivity.class, next(stations));
        settle(() -> shop.shop != null);
        return shop;
    }
}
