package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.StubServer.map;

/**
 * Stand-in for the pay module's order call (com.my.pay: PayDialog posts .../v2/ecommerce/pay,
 * PayMenuActivity and ApiService.OrderSubmit .../v1/ecommerce/pay) with orderId, productCodes,
 * price, reqPayType (1 WeChat Pay, 2 Alipay) and the header accessToken. The order is the novel
 * shop's (ReaderRoutes keeps them): orderId names an unpaid order of the user, or, empty, a new
 * unpaid order is placed for the product codes at the price. The answer has BeanPay's shape:
 * status 0 and, in data.data as a JSON string, the asked channel's signed payment (WeChat: appid,
 * mch_id, prepay_id, nonce_str, timestamp, sign; Alipay: app_id, biz_content, charset, method,
 * sign_type, timestamp, version, notify_url, format, sign), or status 1 and the message.
 * Billing is not rebuilt: nothing here pays; only a test marks an order paid (ReaderRoutes.pay).
 */
public class PayRoutes implements StubServer.Module {

    @Override
    public void register(StubServer s) {
        s.route("/ecommerce/pay", r -> pay(s, r));
    }

    private static Object pay(StubServer s, StubServer.Request r) {
        String token = ReaderRoutes.user(r);
        if (token.isEmpty()) {
            return refused("请先登录");
        }
        String orderId = r.param("orderId", "");
        Map<String, Object> order;
        if (orderId.isEmpty()) {
            try {
                order = ReaderRoutes.order(s, ReaderRoutes.placeOrder(s, token, r.param("productCodes", ""), r.param("price", "")));
            } catch (RuntimeException noSuchProduct) {
                return refused("商品不存在");
            }
        } else {
            order = ReaderRoutes.order(s, orderId);
            if (order == null || !token.equals(order.get("user"))) {
                return refused("订单不存在");
            }
            if (!"0".equals(order.get("orderState"))) {
                return refused("订单当前状态不可支付");
            }
        }
        String id = (String) order.get("orderId");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> pay = new TreeMap<>();
        if ("1".equals(r.param("reqPayType"))) {
            pay.putAll(map("appid", "wx-stand-in", "mch_id", "1900000001", "prepay_id", "wx" + order.get("orderCode"),
                    "nonce_str", md5(stamp + id).substring(0, 16), "timestamp", stamp));
        } else if ("2".equals(r.param("reqPayType"))) {
            pay.putAll(map("app_id", "2021000000000001", "method", "alipay.trade.app.pay", "charset", "utf-8",
                    "sign_type", "RSA2", "timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "version", "1.0", "format", "JSON", "notify_url", "",
                    "biz_content", map("out_trade_no", order.get("orderCode"), "total_amount", order.get("price"),
                            "subject", order.get("orderTitle"), "product_code", "QUICK_MSECURITY_PAY")));
        } else {
            return refused("不支持的支付方式");
        }
        pay.put("sign", md5(StubServer.GSON.toJson(pay)));
        return map("status", 0, "message", "下单成功", "data", map("orderId", id, "data", StubServer.GSON.toJson(pay)));
    }

    private static Map<String, Object> refused(String message) {
        return map("status", 1, "message", message, "data", null);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
