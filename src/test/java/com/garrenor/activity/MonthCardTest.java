package com.garrenor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.zennora.reader.act.NovelMouthCardPayActivity;
import com.zennora.reader.act.ReadMainActivity;

import com.garrenor.R;
import com.garrenor.ShellTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.ReaderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the "me" tab: the month card held or bought, its payment records, an unpaid one cancelled; the novel orders. */
public class MonthCardTest extends ShellTestBase {

    @Test
    public void theMonthCardsPaymentRecordsCancelAnUnpaidOne() throws Exception {
        login();
        String order = ReaderRoutes.placeOrder(server, "T-" + PHONE, "month:1", "15.00");
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.fs.get(main.getString(R.string.app_tab4)).getView().findViewById(R.id.mymonthly_block).performClick();
        MyMonthlyNocardActivity noCard = start(shadowOf(main).getNextStartedActivity());
        noCard.findViewById(R.id.btn_open).performClick();
        assertEquals(NovelMouthCardPayActivity.class.getName(), shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // the title bar's action: the payment records
        ((ViewGroup) noCard.findViewById(com.fendator.base.R.id.bar_actions)).getChildAt(0).performClick();
        MyMonthlyDetailActivity records = start(shadowOf(noCard).getNextStartedActivity());

        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("小说包月1个月"));
        row.findViewById(R.id.btn_cancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> orders = (List<Map<String, Object>>) server.state.get("reader.orders");
        waitUntil(() -> "1".equals(orders.get(0).get("orderState")));
        assertEquals(order, orders.get(0).get("orderId"));
    }

    @Test
    public void aHeldMonthCardShowsItsTimeLeftAndRenews() throws Exception {
        login();
        ReaderRoutes.pay(server, ReaderRoutes.placeOrder(server, "T-" + PHONE, "month:1", "15.00"));
        FinalKit.putBoolean(app, "key_hasnovelcard", true); // as the novel channel leaves it once it has seen the card
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.fs.get(main.getString(R.string.app_tab4)).getView().findViewById(R.id.mymonthly_block).performClick();
        MyMonthlyActivity card = start(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> "29天".equals(((TextView) card.findViewById(R.id.tv_leftTimeStatus)).getText().toString()));
        assertTrue(((TextView) card.findViewById(R.id.tv_endTimeStatus)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));
        card.findViewById(R.id.btn_renew).performClick();
        assertEquals(NovelMouthCardPayActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNovelOrdersOfTheMeTabOpenTheReadersOrderTab() throws Exception {
        login();
        ReaderRoutes.placeOrder(server, "T-" + PHONE, "chapter:b1-v1-3", "0.10");
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.fs.get(main.getString(R.string.app_tab4)).getView().findViewById(R.id.mynovel).performClick();
        ReadMainActivity reader = start(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        ListView novels = (ListView) reader.findViewById(com.zennora.reader.R.id.listview);
        waitUntil(() -> novels != null && novels.getAdapter() != null && novels.getAdapter().getCount() == 1);
    }
}
