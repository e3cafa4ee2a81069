package com.my.pay;

import android.app.Application;
import android.content.Intent;

import com.fendator.base.bean.BeanUser;
import com.garrenor.AppTest;
import com.my.pay.event.EventMouthCard;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayZFBActivity;

import net.sourceforge.simcpux.PayWXActivity;
import net.sourceforge.simcpux.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReaderRoutes;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay menu screen (nothing in the code starts it: opened with the extras it reads): it hands the
 * order to WeChat Pay or Alipay, neither installed here, so each payment ends unpaid; and the
 * branches of the order call (refused, the pay server failing).
 */
public class PayMenuTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the screens that asked hear of the payment. */
    public static class Outcomes {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void pay(EventPayPlugin event) {
            heard.add("pay " + event.status);
        }

        @Subscribe
        public void monthCard(EventMouthCard event) {
            heard.add("month card " + event.success);
        }
    }

    private PayMenuActivity menu(String productCodes, String price, String orderId) {
        BeanUser.save(app, "{\"id\":\"U65\",\"accessToken\":\"T65\",\"login\":true}");
        Intent open = new Intent(app, PayMenuActivity.class).putExtra("orderId", orderId)
                .putExtra("productCodes", productCodes).putExtra("price", price).putExtra("token", "T65");
        return Robolectric.buildActivity(PayMenuActivity.class, open).setup().get();
    }

    private Intent chosen(PayMenuActivity menu, int channel) throws Exception {
        menu.findViewById(channel).performClick();
        waitUntil(menu::isFinishing);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void theMenuHandsTheOrderToWeChatOrAlipayAndEachEndsUnpaid() throws Exception {
        Outcomes outcomes = new Outcomes();
        EventBus.getDefault().register(outcomes);

        Intent wx = chosen(menu("month:1", "15.00", ""), R.id.weixin);
        assertEquals(PayWXActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("wx-stand-in", wx.getStringExtra("appId"));
        Robolectric.buildActivity(PayWXActivity.class, wx).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay -1]", outcomes.heard.toString());

        Intent alipay = chosen(menu("month:1", "15.00", ""), R.id.zhifubao);
        assertEquals(PayZFBActivity.class.getName(), alipay.getComponent().getClassName());
        PayZFBActivity zfb = Robolectric.buildActivity(PayZFBActivity.class, alipay).setup().get();
        waitUntil(zfb::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay -1, month card false, pay -1]", outcomes.heard.toString());

        List<Map<String, Object>> orders = server.state("reader.orders", ArrayList::new);
        assertEquals(2, orders.size());
        assertEquals("0", orders.get(1).get("orderState"));
    }

    @Test
    public void aSignatureWithEscapedCharactersReachesWeChatIntact() throws Exception {
        server.route("/ecommerce/pay", r -> StubServer.map("status", 0, "message", "下单成功", "data", StubServer.map(
                "orderId", "R1", "data", StubServer.GSON.toJson(StubServer.map("appid", "wx-stand-in", "mch_id", "1900000001",
                        "prepay_id", "wx1", "nonce_str", "n1", "timestamp", "1700000000", "sign", "c2lnbg==")))));
        Intent wx = chosen(menu("month:1", "15.00", ""), R.id.weixin);
        assertEquals("c2lnbg==", wx.getStringExtra("sign"));
    }

    @Test
    public void anOrderPaidMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        String paid = ReaderRoutes.placeOrder(server, "T65", "month:1", "15.00");
        ReaderRoutes.pay(server, paid);
        PayMenuActivity menu = menu("month:1", "15.00", paid);
        menu.findViewById(R.id.weixin).performClick();
        waitUntil(menu::isFinishing);
        assertEquals("订单提交失败订单当前状态不可支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void aFailingPayServerAsksToTryAgain() throws Exception {
        server.route("/ecommerce/pay", r -> StubServer.Reply.text(500, "pay service down"));
        PayMenuActivity menu = menu("month:1", "15.00", "");
        menu.findViewById(R.id.zhifubao).performClick();
        waitUntil(() -> "订单提交失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu.isFinishing());
    }
}
