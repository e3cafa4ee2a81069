package com.garrenor.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrenor.App;
import com.garrenor.ShellTestBase;
import com.garrenor.plugins.MyPayPlugin;
import com.garrenor.wxapi.WXPayEntryActivity;
import com.my.pay.PayDialog;
import com.my.pay.event.EventMouthCard;
import com.my.pay.event.EventPay;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayZFBActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zennora.reader.act.NovelPayActivity;
import com.zennora.reader.act.NovelPayErrerActivity;
import com.zennora.reader.act.NovelPaySuccessActivity;

import net.sourceforge.simcpux.PayWXActivity;
import net.sourceforge.simcpux.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReaderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A novel chapter bought through PayDialog, which MainActivity opens on EventNovelPay; the
 * answer of WeChat Pay comes back through WXPayEntryActivity.
 */
@Config(application = App.class)
public class NovelPayTest extends ShellTestBase {

    /** What the screens waiting for a payment hear. */
    public static class Heard {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void pay(EventPay event) {
            events.add("paid " + event.productCodes);
        }

        @Subscribe
        public void outcome(EventPayPlugin event) {
            events.add("outcome " + event.status);
        }

        @Subscribe
        public void monthCard(EventMouthCard event) {
            events.add("month card " + event.success);
        }
    }

    @Before
    public void noPluginPayment() {
        MyPayPlugin.type = "";
    }

    /** The chapter's cashier as the chapter list opens it, MainActivity behind it, signed in. */
    private ActivityController<NovelPayActivity> cashier() throws Exception {
        login();
        startMain();
        ActivityController<NovelPayActivity> pay = Robolectric.buildActivity(NovelPayActivity.class, new Intent(app, NovelPayActivity.class)
                .putExtra("nodeId", "b5-v1").putExtra("infoId", "b5-v1-2").putExtra("name", "第2章 出关")).setup();
        ListView ways = pay.get().findViewById(com.zennora.reader.R.id.listview);
        waitUntil(() -> ways.getAdapter().getCount() > 0);
        ways.getAdapter().getView(0, null, ways).performClick();
        return pay;
    }

    /** Taps 购买: PayDialog opens over the cashier; the channel is tapped; the screen it starts. */
    private Intent buyWith(NovelPayActivity cashier, int channel) throws Exception {
        tap(cashier.getWindow().getDecorView(), "购买");
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(channel).performClick();
        waitUntil(() -> !dialog.isShowing() && shadowOf(cashier).peekNextStartedActivity() != null);
        return shadowOf(cashier).getNextStartedActivity();
    }

    private static void tap(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private List<Map<String, Object>> orders() {
        return server.state("reader.orders", ArrayList::new);
    }

    @Test
    public void aChapterPaidWithWeChatThenWithAlipayEndsUnpaidEachTime() throws Exception {
        ActivityController<NovelPayActivity> screen = cashier();
        NovelPayActivity cashier = screen.get();
        Intent wx = buyWith(cashier, R.id.weixin);
        assertEquals(PayWXActivity.class.getName(), wx.getComponent().getClassName());
        Robolectric.buildActivity(PayWXActivity.class, wx).setup().destroy();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(NovelPayErrerActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        screen.pause().resume();   // back from the error screen

        Intent alipay = buyWith(cashier, R.id.zhifubao);
        assertEquals(PayZFBActivity.class.getName(), alipay.getComponent().getClassName());
        PayZFBActivity zfb = start(alipay);
        waitUntil(zfb::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(NovelPayErrerActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());

        assertEquals(2, orders().size());
        for (Map<String, Object> order : orders()) {
            assertEquals("0", order.get("orderState"));
            assertEquals("T-" + PHONE, order.get("user"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidAtTheStandInWeChatsAnswerReachesTheCashier() throws Exception {
        NovelPayActivity cashier = cashier().get();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        buyWith(cashier, R.id.weixin);
        String codes = String.join(",", (List<String>) orders().get(0).get("productCodes"));
        assertTrue(codes, codes.startsWith("chapter:b5-v1-2"));

        ReaderRoutes.pay(server, (String) orders().get(0).get("orderId"));
        WXPayEntryActivity answer = start(new Intent(app, WXPayEntryActivity.class));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        answer.onResp(paid);

        assertEquals("[paid " + codes + ", outcome 1]", heard.events.toString());
        assertEquals(NovelPaySuccessActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cashier.isFinishing() && answer.isFinishing());
    }

    @Test
    public void aMonthCardPaymentCancelledInWeChatIsToldToTheMonthCardPage() throws Exception {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        MyPayPlugin.type = "2";
        WXPayEntryActivity answer = start(new Intent(app, WXPayEntryActivity.class));
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        answer.onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("[outcome -1, month card false]", heard.events.toString());
    }
}
