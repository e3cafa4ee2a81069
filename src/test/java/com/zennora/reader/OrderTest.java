package com.zennora.reader;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.event.UserEvent;
import com.zennora.reader.act.ReadMainActivity;
import com.zennora.reader.act.XiaoshuoOrderInfoActivity;
import com.zennora.reader.bean.BeanXiaoshuoOrderInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ReaderRoutes;

import static org.junit.Assert.assertEquals;

/** My novel orders, one of them cancelled; a paid order offers no cancel. */
public class OrderTest extends ReaderTestCase {

    @Test
    public void myOrdersListTheNovelWhoseUnpaidOrderCancels() throws Exception {
        String unpaid = ReaderRoutes.placeOrder(server, TOKEN, "chapter:b1-v1-3", "0.10");
        ReaderRoutes.pay(server, ReaderRoutes.placeOrder(server, TOKEN, "chapter:b1-v1-4", "0.10"));
        ReadMainActivity store = store();
        ((BottomNavigationView) store.findViewById(R.id.navigation)).setSelectedItemId(R.id.read_tab_order);
        settle(() -> store.findViewById(R.id.no_login) != null);
        assertEquals(View.VISIBLE, store.findViewById(R.id.no_login).getVisibility());

        login();
        EventBus.getDefault().post(new UserEvent());
        ListView novels = store.findViewById(R.id.listview);
        settle(() -> novels.getAdapter().getCount() == 1);
        TextView title = novels.getAdapter().getView(0, null, novels).findViewById(R.id.title);
        assertEquals("青云剑歌", title.getText().toString());

        tapRow(novels, 0);
        XiaoshuoOrderInfoActivity info = follow(store, XiaoshuoOrderInfoActivity.class);
        ListView orders = info.findViewById(R.id.listview);
        settle(() -> orders.getAdapter().getCount() == 2);
        View first = orders.getAdapter().getView(0, null, orders);
        assertEquals(View.VISIBLE, first.findViewById(R.id.action_cancel).getVisibility());
        assertEquals(View.GONE, orders.getAdapter().getView(1, null, orders).findViewById(R.id.action_cancel).getVisibility());

        first.findViewById(R.id.action_cancel).performClick();
        BeanXiaoshuoOrderInfo order = (BeanXiaoshuoOrderInfo) orders.getAdapter().getItem(0);
        settle(() -> "1".equals(order.getOrderState()));
        assertEquals(unpaid, order.getOrderId());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, orders.getAdapter().getView(0, null, orders).findViewById(R.id.action_cancel).getVisibility());
    }

    @Test
    public void anotherUserEventListsEachNovelOnce() throws Exception {
        ReaderRoutes.placeOrder(server, TOKEN, "chapter:b1-v1-3", "0.10");
        login();
        ReadMainActivity store = store();
        ((BottomNavigationView) store.findViewById(R.id.navigation)).setSelectedItemId(R.id.read_tab_order);
        settle(() -> store.findViewById(R.id.listview) != null
                && ((ListView) store.findViewById(R.id.listview)).getAdapter().getCount() == 1);

        EventBus.getDefault().post(new UserEvent());
        ListView novels = store.findViewById(R.id.listview);
        settle(() -> true);
        assertEquals(1, novels.getAdapter().getCount());
    }
}
