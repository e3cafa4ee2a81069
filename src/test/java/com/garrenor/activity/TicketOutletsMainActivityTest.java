package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticket outlets by area and name, nearby on the map, and a route to one. */
public class TicketOutletsMainActivityTest extends StationsTest {

    /** As the travel tab opens it near Beijing South: position as text, county, city and province. */
    private static TicketOutletsMainActivity outlets() {
        return open(TicketOutletsMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), TicketOutletsMainActivity.class)
                .putExtra("lat", "39.8652").putExtra("lng", "116.3786").putExtra("county", "丰台区")
                .putExtra("city", "北京市").putExtra("province", "北京市"));
    }

    private static List<String> names(TicketOutletsMainActivity a) {
        return column((RecyclerView) a.findViewById(R.id.ticket_recyclerview), R.id.item_ticket_title);
    }

    /** Taps the row of a column of the area picker. */
    private static void choose(ListView column, String name) {
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            TextView cell = column.getAdapter().getView(i, null, column).findViewById(R.id.item_ticket_city);
            if (cell.getText().toString().equals(name)) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private boolean asked(String path) {
        synchronized (server) {
            return String.join(",", server.log).contains(path);
        }
    }

    /** Lets the answers of the requests just sent arrive (a second request may overtake the first). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void outletsOfMyCountyByNameAndInAnotherCity() throws Exception {
        TicketOutletsMainActivity a = outlets();
        RecyclerView list = a.findViewById(R.id.ticket_recyclerview);
        waitUntil(() -> names(a).size() == 3);
        assertEquals(Arrays.asList("北京南站西广场售票点", "永外大街火车票代售点", "马家堡火车票代售点"), names(a));
        assertEquals(Arrays.asList("距离最近", "其他代售点", ""), column(list, R.id.item_ticket_distitle));
        View noPhone = row(list, R.id.item_ticket_title, "马家堡火车票代售点");
        assertEquals(Color.parseColor("#a6a6a6"), ((TextView) noPhone.findViewById(R.id.item_ticket_call)).getCurrentTextColor());
        noPhone.findViewById(R.id.item_ticket_call).performClick();
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast());
        row(list, R.id.item_ticket_title, "永外大街火车票代售点").findViewById(R.id.item_ticket_call).performClick();
        assertEquals("tel:010-67231234", shadowOf(a).getNextStartedActivity().getDataString());

        ((EditText) a.findViewById(R.id.ticket_et)).setText("永外");
        waitUntil(() -> names(a).equals(Arrays.asList("永外大街火车票代售点")));

        a.findViewById(R.id.ticket_tv_city).performClick();
        ListView provinces = a.findViewById(R.id.ticket_chooseloc_lv1);
        waitUntil(() -> provinces.getAdapter().getCount() == 3);
        choose(provinces, "上海");
        choose((ListView) a.findViewById(R.id.ticket_chooseloc_lv2), "上海");
        choose((ListView) a.findViewById(R.id.ticket_chooseloc_lv3), "闵行区");
        assertEquals(View.GONE, a.findViewById(R.id.ticket_chooseloc_ll).getVisibility());
        assertEquals("闵行区", text(a, R.id.ticket_tv_city));
        settle();
        ((EditText) a.findViewById(R.id.ticket_et)).setText("");
        waitUntil(() -> names(a).equals(Arrays.asList("虹桥枢纽火车票代售点", "七宝火车票代售点")));
    }

    @Test
    public void nearbyOutletsOnTheMapAndAWalkingAndABusRouteToOne() throws Exception {
        TicketOutletsMainActivity a = outlets();
        waitUntil(() -> names(a).size() == 3);
        a.findViewById(R.id.ticket_tv_map).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ticket_map_rl).getVisibility());
        settle();
        a.findViewById(R.id.ticket_map_dis_choose_tvmain).performClick();
        a.findViewById(R.id.ticket_map_dis_choose_tv10).performClick();
        assertEquals("附近10km", text(a, R.id.ticket_map_dis_choose_tvmain));
        waitUntil(() -> asked("/salePlace/getNearDistance"));
        settle();
        View card = a.findViewById(R.id.ticket_item_info);
        TextView title = card.findViewById(R.id.item_ticket_title);
        assertEquals("北京南站西广场售票点", title.getText().toString());
        a.findViewById(R.id.ticket_map_left_iv).performClick();
        assertEquals("北京站东街售票点", title.getText().toString());
        a.findViewById(R.id.ticket_map_right_iv).performClick();
        a.findViewById(R.id.ticket_map_right_iv).performClick();
        assertEquals("永外大街火车票代售点", title.getText().toString());

        card.findViewById(R.id.item_ticket_nav).performClick();
        RouteSearchActivity route = next(a, RouteSearchActivity.class);
        assertEquals(39.8680, route.getIntent().getDoubleExtra("endLatitude", 0), 1e-6);
        waitUntil(() -> text(route, R.id.tv_detail).startsWith("红绿灯个数"));
        route.findViewById(R.id.rl_walk).performClick();
        waitUntil(() -> text(route, R.id.tv_detail).endsWith("分钟"));
        route.findViewById(R.id.rl_bus).performClick();
        waitUntil(() -> text(route, R.id.tv_detail).endsWith("元"));
        assertTrue(route.findViewById(R.id.tv_bus).isSelected());
    }

    @Test
    public void aNewDistanceStartsTheArrowsAtItsFirstOutlet() throws Exception {
        TicketOutletsMainActivity a = outlets();
        waitUntil(() -> names(a).size() == 3);
        a.findViewById(R.id.ticket_tv_map).performClick();
        settle();
        a.findViewById(R.id.ticket_map_dis_choose_tvmain).performClick();
        a.findViewById(R.id.ticket_map_dis_choose_tv10).performClick();
        waitUntil(() -> asked("/salePlace/getNearDistance"));
        settle();
        a.findViewById(R.id.ticket_map_right_iv).performClick();
        a.findViewById(R.id.ticket_map_right_iv).performClick();
        TextView title = a.findViewById(R.id.ticket_item_info).findViewById(R.id.item_ticket_title);
        a.findViewById(R.id.ticket_map_dis_choose_tvmain).performClick();
        a.findViewById(R.id.ticket_map_dis_choose_tv3).performClick();
        waitUntil(() -> {
            synchronized (server) {
                return server.log.stream().filter(l -> l.endsWith("/salePlace/getNearDistance")).count() == 2;
            }
        });
        settle();
        assertEquals("北京南站西广场售票点", title.getText().toString());
        a.findViewById(R.id.ticket_map_right_iv).performClick();
        assertEquals("永外大街火车票代售点", title.getText().toString());
    }

    @Test
    public void aNameNoOutletHasFindsNothing() throws Exception {
        TicketOutletsMainActivity a = outlets();
        waitUntil(() -> names(a).size() == 3);
        ((EditText) a.findViewById(R.id.ticket_et)).setText("不存在");
        waitUntil(() -> names(a).isEmpty());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
