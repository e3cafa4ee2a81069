package com.fendator.hotel;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelEvaluationActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.hotel.library.act.OrderDetailsActivity;
import com.fendator.hotel.library.bean.BeanOrderItem;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.garrenor.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import in.srain.cube.views.ptr.PtrFrameLayout;

import server.HotelRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's order list (not another user's), an order's details, cancelling one, rating a stay that is over. */
public class ManageOrdersTest extends HotelTest {

    @Test
    public void seeCancelAndRateOrders() throws Exception {
        login("13900139000", "U8", "李四");
        book("1_1003", "1_1003_01B", LocalDate.now().plusDays(1), 1, 1);
        login();
        String coming = book("1_1001", "1_1001_01B", LocalDate.now().plusDays(1), 2, 1);
        String over = book("2_2002", "2_2002_01A", LocalDate.now().plusDays(1), 2, 1);
        HotelRoutes.Order stay = HotelRoutes.order(server, over);
        stay.paid = true;
        stay.checkIn = LocalDate.now().minusDays(3);
        stay.checkOut = LocalDate.now().minusDays(1);

        MainHotelActivity main = openHotels();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_orders);
        waitUntil(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        ListView orders = main.findViewById(R.id.listview);
        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals("确认中", ((android.widget.TextView) row.findViewById(R.id.status)).getText().toString());

        clickItem(orders, 1);
        OrderDetailsActivity details = next(main, OrderDetailsActivity.class);
        waitUntil(() -> text(details, R.id.tv_confirm).length() > 0);
        assertEquals("如家酒店(北京王府井店)", text(details, R.id.tv_name));
        details.findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.fendator.base.R.id.my_yes).performClick();
        waitUntil(details::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HotelRoutes.order(server, coming).cancelled);

        clickItem(orders, 0);
        OrderDetailsActivity done = next(main, OrderDetailsActivity.class);
        waitUntil(() -> text(done, R.id.tv_confirm).length() > 0);
        assertEquals("已成交", text(done, R.id.tv_confirm));
        assertTrue(shown(done.findViewById(R.id.ll_review)));
        assertTrue(!done.findViewById(R.id.cancel).isEnabled());
        done.findViewById(R.id.ll_review).performClick();
        HotelEvaluationActivity rate = next(done, HotelEvaluationActivity.class);
        ((CheckBox) rate.findViewById(R.id.cb_score3)).setChecked(true);
        assertEquals("好", text(rate, R.id.tv_review));
        GridView tags = rate.findViewById(R.id.gd_review);
        tags.performItemClick(null, 1, 1);
        rate.findViewById(R.id.submit).performClick();
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(4), stay.evaluateValue);
        assertEquals("离火车站近#", stay.evaluateContent);

        // the me tab's 我的订单: its hotel tab lists the same orders of the user, not the other user's
        OrderActivity mine = Robolectric.buildActivity(OrderActivity.class, new Intent(app, OrderActivity.class)).setup().get();
        ListView hotelTab = mine.findViewById(com.garrenor.R.id.order_hotel_listview);
        waitUntil(() -> hotelTab.getAdapter().getCount() > 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < hotelTab.getAdapter().getCount(); i++) {
            View order = hotelTab.getAdapter().getView(i, null, hotelTab);
            shown.append(((TextView) order.findViewById(com.garrenor.R.id.order_code)).getText()).append(' ')
                    .append(((TextView) order.findViewById(com.garrenor.R.id.order_state)).getText()).append(' ');
        }
        assertEquals(over + " 已成交 " + coming + " 已取消 ", shown.toString());
    }

    @Test
    public void anOrdersNightlyDetailListsItsOwnNights() throws Exception {
        login();
        LocalDate in = LocalDate.now().plusDays(3);
        String code = book("2_2002", "2_2002_01A", in, 2, 1);
        DialogDatePicker.startDate = System.currentTimeMillis(); // the hotel home's stay: tonight only
        DialogDatePicker.dayNum = 1;
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(app, OrderDetailsActivity.class).putExtra("order", code)).setup().get();
        waitUntil(() -> text(details, R.id.tv_confirm).length() > 0);
        details.findViewById(R.id.tv_the_detail).performClick();
        ListView nights = ShadowDialog.getLatestDialog().findViewById(R.id.listview1);
        assertEquals(2, nights.getAdapter().getCount());
        assertEquals(in.toString(), ((BeanOrderItem) nights.getAdapter().getItem(0)).getDate());
        assertEquals(in.plusDays(1).toString(), ((BeanOrderItem) nights.getAdapter().getItem(1)).getDate());
    }

    @Test
    public void eachPullDownOnTheMeTabsHotelOrdersShowsTheOrdersBookedSince() throws Exception {
        login();
        book("1_1001", "1_1001_01B", LocalDate.now().plusDays(1), 1, 1);
        OrderActivity mine = Robolectric.buildActivity(OrderActivity.class, new Intent(app, OrderActivity.class)).setup().get();
        ListView hotelTab = mine.findViewById(com.garrenor.R.id.order_hotel_listview);
        waitUntil(() -> hotelTab.getAdapter().getCount() == 1);
        for (int n = 2; n <= 3; n++) {
            book("1_1001", "1_1001_01B", LocalDate.now().plusDays(n), 1, 1);
            ((PtrFrameLayout) mine.findViewById(com.garrenor.R.id.hotel_pull_view)).autoRefresh();
            int orders = n;
            waitUntil(() -> hotelTab.getAdapter().getCount() == orders);
        }
    }
}
