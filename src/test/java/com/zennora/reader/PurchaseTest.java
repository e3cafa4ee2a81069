package com.zennora.reader;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.event.EventNovelPay;
import com.fendator.base.event.EventToLogin;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.act.NovelJuanChapterActivity;
import com.zennora.reader.act.NovelMouthCardPayActivity;
import com.zennora.reader.act.NovelMouthVipMessageActivity;
import com.zennora.reader.act.NovelPayActivity;
import com.zennora.reader.act.NovelPaySuccessActivity;
import com.zennora.reader.act.ReaderActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ReaderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The chapter list's rules (free, paid, locked up, not logged in) and the month card. */
public class PurchaseTest extends ReaderTestCase {

    /** Stands for the app shell and the pay module, which take EventNovelPay and EventToLogin. */
    public class Shell {
        EventNovelPay asked;
        EventToLogin login;

        @Subscribe
        public void pay(EventNovelPay event) {
            asked = event;
        }

        @Subscribe
        public void login(EventToLogin event) {
            login = event;
        }
    }

    /** The chapter list as the novel page opens it, with the chapters of the chosen volume shown. */
    private NovelJuanChapterActivity chapters(String bookId, int volume, int count) throws Exception {
        NovelJuanChapterActivity list = open(NovelJuanChapterActivity.class, new Intent(app, NovelJuanChapterActivity.class)
                .putExtra("id", bookId).putExtra("nodeId", bookId).putExtra("name", "书"));
        ListView volumes = list.findViewById(R.id.listview1);
        // the first volume's chapters come with the volumes: a volume tapped before they come may be shown over
        settle(() -> volumes.getAdapter().getCount() > volume
                && ((ListView) list.findViewById(R.id.listview2)).getAdapter().getCount() > 0);
        if (volume > 0) {
            tapRow(volumes, volume);
        }
        ListView chapters = list.findViewById(R.id.listview2);
        settle(() -> chapters.getAdapter().getCount() == count
                && ((com.zennora.reader.bean.BeanJuanChapter) chapters.getAdapter().getItem(0)).getId().contains("-v" + (volume + 1) + "-"));
        return list;
    }

    private String state(NovelJuanChapterActivity list, int row) {
        ListView chapters = list.findViewById(R.id.listview2);
        return ((TextView) chapters.getAdapter().getView(row, null, chapters).findViewById(R.id.state)).getText().toString();
    }

    @Test
    public void freeChaptersOpenPaidOnesAskForLoginThenPaymentAndLockedOnesStayShut() throws Exception {
        Shell shell = new Shell();
        EventBus.getDefault().register(shell);
        NovelJuanChapterActivity guest = chapters("b1", 0, 4);
        tapRow(guest.findViewById(R.id.listview2), 2);
        assertNotNull(shell.login);
        assertNull(shadowOf(guest).getNextStartedActivity());
        tapRow(guest.findViewById(R.id.listview2), 0);
        assertEquals(ReaderActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        NovelJuanChapterActivity user = chapters("b1", 1, 3);
        assertEquals("禁售", state(user, 1));
        assertEquals("¥0.10", state(user, 2));
        tapRow(user.findViewById(R.id.listview2), 1);
        assertEquals("禁售，无法阅读", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(user).getNextStartedActivity());
        tapRow(user.findViewById(R.id.listview2), 2);
        Intent pay = shadowOf(user).getNextStartedActivity();
        assertEquals(NovelPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("b1-v2-3", pay.getStringExtra("infoId"));
    }

    @Test
    public void aPaidMonthCardOpensEveryPaidChapter() throws Exception {
        login();
        Shell shell = new Shell();
        EventBus.getDefault().register(shell);
        NovelPayActivity pay = open(NovelPayActivity.class, new Intent(app, NovelPayActivity.class)
                .putExtra("nodeId", "b5-v1").putExtra("infoId", "b5-v1-2").putExtra("name", "第2章 出关"));
        tap(pay.getWindow().getDecorView(), "开通包月，全站畅读");
        NovelMouthCardPayActivity cards = follow(pay, NovelMouthCardPayActivity.class);
        GridView grid = cards.findViewById(R.id.gridview);
        settle(() -> grid.getAdapter().getCount() == 2);
        tap(cards.getWindow().getDecorView(), "包月说明");
        follow(cards, NovelMouthVipMessageActivity.class);
        grid.getAdapter().getView(0, null, grid).performClick();
        tap(cards.getWindow().getDecorView(), "立即开通");
        assertEquals("month:1", shell.asked.productCodes);
        assertEquals("15.00", shell.asked.price);

        ReaderRoutes.pay(server, ReaderRoutes.placeOrder(server, TOKEN, shell.asked.productCodes, shell.asked.price));
        EventBus.getDefault().post(new EventPayPlugin("1"));
        follow(cards, NovelPaySuccessActivity.class);

        NovelJuanChapterActivity list = chapters("b5", 0, 2);
        assertEquals("已购", state(list, 1));
        tapRow(list.findViewById(R.id.listview2), 1);
        assertEquals(ReaderActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
