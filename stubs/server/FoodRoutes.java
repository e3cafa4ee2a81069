package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

/**
 * Stand-in endpoints of food ordering (com.fendator.food.library.ApiService): the merchants along a
 * train's route and the train's own shop, their menus, photos, licences and reviews, the cart check,
 * orders (kept per user, with their log), payment and ratings. Prices are in fen.
 *
 * Routes: G, D and C trains run 北京南 - 济南西 - 南京南 - 上海虹桥 and have the train operator's shop
 * (delivery to the seat); G trains also have the station merchants of 济南西 and 南京南. Other trains
 * have no meal service. A train's or station's order record ("secret") is a ";"-separated record
 * (train at 3, date at 5, departure at 7, the station's date, time and name at 12-14, the train's
 * first and last station at 15 and 16) signed by secretMd5.
 *
 * Payment is billing: doPay hands out the payment to sign, queryEpayStatus answers unpaid. Only a
 * test may set an order paid, by adding its id to the state set {@link #PAID}.
 */
public class FoodRoutes implements StubServer.Module {

    /** State key: the ids of the orders a test has marked paid (a Set of String). */
    public static final String PAID = "food.paid";

    static final String[] STATES = {"0", "未支付", "1", "支付超时取消", "2", "用户取消", "3", "已支付", "4", "已接单",
            "5", "配送中", "9", "已完成", "10", "已退单", "11", "超时拒退单", "12", "商户拒退单", "13", "商户退", "14", "车站退", "15", "车上退"};
    static final String[] ROUTE = {"北京南", "济南西", "南京南", "上海虹桥"};
    static final String[] ROUTE_TIME = {"0800", "0932", "1115", "1248"};

    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.route("/kp/ticketDecode", this::ticketDecode);
        s.route("/appCtrl/getOrderMealStationId", r -> {
            List<Object> stations = new ArrayList<>();
            for (int i = 1; i < 3; i++) {
                stations.add(map("stationId", "S" + i, "stationName", ROUTE[i]));
            }
            return map("status", 0, "message", "成功", "data", stations);
        });
        s.route("/api/query/getRoutingStationsAndMerchantList", this::stations);
        s.route("/api/query/getMerchantProduct", r -> shopAnswer(r, false));
        s.route("/api/query/getMerchantProductTrain", r -> shopAnswer(r, true));
        s.route("/api/query/getMerchantBase", r -> {
            Map<String, Object> shop = shop(r.param("companyId"));
            return shop == null ? fail("商家不存在") : ok(shop);
        });
        s.route("/api/query/getMerchantPic", r -> shop(r.param("companyId")) == null ? fail("商家不存在")
                : ok(map("pictureList", pictures(r, "pic", 3))));
        s.route("/api/query/getMerchantQualification", r -> {
            Map<String, Object> shop = shop(r.param("companyId"));
            return shop == null ? fail("商家不存在") : ok(map("licenseNumber", "JY" + Math.abs(r.param("companyId").hashCode()),
                    "unitName", shop.get("companyAbbreviation"), "mainType", "餐饮服务", "pictureList", pictures(r, "licence", 2)));
        });
        s.route("/api/query/getMerchantEvaluate", this::comments);
        s.route("/api/order/checkNewStationOrder", r -> check(r, false) == null ? ok(null) : fail(check(r, false)));
        s.route("/api/order/checkNewTrainOrder", r -> check(r, true) == null ? ok(null) : fail(check(r, true)));
        s.route("/api/order/getOrderPageParam", this::pageParam);
        s.route("/api/order/createOrder", this::createOrder);
        s.route("/api/pay/doPay", this::doPay);
        s.route("/api/pay/queryEpayStatus", this::payStatus);
        s.route("/api/order/queryOrderBase", this::orders);
        s.route("/api/order/queryOrderDetail", r -> {
            Map<String, Object> o = order(r);
            return o == null ? fail("订单不存在") : ok(detail(o));
        });
        s.route("/api/order/queryOrderLog", r -> {
            Map<String, Object> o = order(r);
            return o == null ? fail("订单不存在") : ok(log(o));
        });
        s.route("/api/order/cancelOrder", r -> change(r, "取消", "2", "0"));
        s.route("/api/order/returnOrder", r -> change(r, "退", "10", "3", "4"));
        s.route("/api/order/getCommentPageParam", r -> ok(map(
                "merchantGoodOption", Arrays.asList("味道好", "分量足"), "merchantBadOption", Arrays.asList("太咸"),
                "deliverGoodOption", Arrays.asList("送餐准时"), "deliverBadOption", Arrays.asList("送餐慢", "餐凉了"))));
        s.route("/api/order/evaluateOrder", this::evaluate);
    }

    // ---- state ----

    private List<Map<String, Object>> allOrders() {
        return orders(s);
    }

    /** The orders placed so far, oldest first (orderId, orderState, orderTotalPrice, ...). */
    public static List<Map<String, Object>> orders(StubServer server) {
        return server.state("food.orders", ArrayList::new);
    }

    private Set<String> paid() {
        return s.state(PAID, HashSet::new);
    }

    /** Reviews by company id; each shop starts with one. */
    private List<Map<String, Object>> reviews(String companyId) {
        Map<String, List<Map<String, Object>>> all = s.state("food.reviews", LinkedHashMap::new);
        return all.computeIfAbsent(companyId, k -> new ArrayList<>(Arrays.asList(
                map("userName", "旅客", "evaluateTime", "201901011230", "merchantScore", 5, "deliverScore", 4, "evaluateInfo", "味道好"))));
    }

    private static String user(StubServer.Request r) {
        String token = r.header("accessToken");
        return token == null ? "" : token;
    }

    // ---- catalogue ----

    /** The shop of a company id, with its menu, or null: the train operator's shops are "12306-" + train. */
    static Map<String, Object> shop(String companyId) {
        if (companyId == null) {
            return null;
        }
        if (companyId.startsWith("12306-")) {
            return shop(companyId, "列车餐车" + companyId.substring(6), "1", 10, 0, 100,
                    column("套餐", product(companyId, 1, "红烧牛肉饭", 3000, "F", 0, "1", "1"),
                            product(companyId, 2, "宫保鸡丁饭", 2500, "F", 0, "1", "1"),
                            product(companyId, 3, "热干面", 1500, "F", 0, "1", "2")),
                    column("饮品", product(companyId, 4, "矿泉水", 300, "P", 0.55, "0", "1"),
                            product(companyId, 5, "橙汁", 600, "P", 0.3, "0", "1")));
        }
        switch (companyId) {
            case "JN01":
                return shop(companyId, "泉城快餐", "1", 20, 500, 100,
                        column("快餐", product(companyId, 1, "把子肉饭", 2800, "F", 0, "1", "1"),
                                product(companyId, 2, "三鲜水饺", 2200, "F", 0, "1", "1")),
                        column("饮品", product(companyId, 3, "豆浆", 400, "P", 0.3, "0", "1")));
            case "JN02":
                return shop(companyId, "鲁味小厨", "2", 20, 500, 100,
                        column("快餐", product(companyId, 1, "九转大肠饭", 3200, "F", 0, "1", "1")));
            case "NJ01":
                return shop(companyId, "金陵餐厅", "1", 30, 800, 100,
                        column("快餐", product(companyId, 1, "盐水鸭饭", 3500, "F", 0, "1", "1"),
                                product(companyId, 2, "鸭血粉丝汤", 2000, "F", 0, "1", "1")));
            default:
                return null;
        }
    }

    private static Map<String, Object> shop(String id, String name, String state, int startingPrice, int distributionCost,
                                            int lunchBoxCost, Object... columns) {
        return map("companyId", id, "companyAbbreviation", name, "merchantPicUrl", "", "merchantState", state,
                "address", name + "（站内）", "customerContactPhone1", "4006112306", "announcement", "欢迎光临" + name,
                "businessStartTime", "0600", "businessEndTime", "2200", "endOrdersTime", "209912312000",
                "endReturnTime", "209912311800", "startingPrice", startingPrice, "distributionCost", distributionCost,
                "lunchBoxCost", lunchBoxCost, "orderMaxMoney", 50000, "orderWeightMax", 5.0, "columnList", Arrays.asList(columns));
    }

    private static Map<String, Object> column(String name, Object... products) {
        return map("columnName", name, "productList", new ArrayList<>(Arrays.asList(products)));
    }

    private static Map<String, Object> product(String shop, int n, String name, int price, String type, double weight,
                                               String lunchBox, String state) {
        return map("productId", shop + "-" + n, "productName", name, "productPrice", price, "productPictureUrlFull", "",
                "productState", state, "productType", type, "productWeight", weight, "productNotice", name + "，现做现卖",
                "lunchBoxCostFlag", lunchBox);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> product(Map<String, Object> shop, String productId) {
        for (Object c : (List<Object>) shop.get("columnList")) {
            for (Object p : (List<Object>) ((Map<String, Object>) c).get("productList")) {
                if (((Map<String, Object>) p).get("productId").equals(productId)) {
                    return (Map<String, Object>) p;
                }
            }
        }
        return null;
    }

    private static List<Object> pictures(StubServer.Request r, String kind, int n) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            String path = "/food/" + kind + "/" + r.param("companyId") + "-" + i + ".png";
            list.add(map("url", path, "urlFull", "http://" + r.header("Host") + path, "pictureType", kind, "pictureOrder", i));
        }
        return list;
    }

    // ---- search ----

    private Object ticketDecode(StubServer.Request r) {
        // the stand-in's ticket text: train,yyyyMMdd,coach,seat,from,to
        String[] f = r.param("ticketInfo", "").split(",");
        if (f.length != 6 || !f[1].matches("\\d{8}")) {
            return fail("无法识别的车票");
        }
        return ok(map("trainCodeAt", f[0].toUpperCase(), "trainDate", f[1], "coachNo", f[2], "seatNo", f[3],
                "stationFromName", f[4], "stationToName", f[5]));
    }

    static String secret(String train, String date, int station) {
        String[] f = new String[17];
        Arrays.fill(f, "");
        f[0] = "F";
        f[1] = station < 0 ? "12306-" + train : ROUTE[station];
        f[3] = train;
        f[5] = date;
        f[7] = ROUTE_TIME[0];
        if (station >= 0) {
            f[12] = date;
            f[13] = ROUTE_TIME[station];
            f[14] = ROUTE[station];
        }
        f[15] = ROUTE[0];
        f[16] = ROUTE[ROUTE.length - 1];
        return String.join(";", f);
    }

    private Object stations(StubServer.Request r) {
        String date = r.param("trainDate", "");
        String train = r.param("boardTrainCode", "").toUpperCase();
        if (!date.matches("\\d{8}")) {
            return fail("乘车日期有误");
        }
        boolean served = train.matches("[GDC]\\d+");
        List<Object> stations = new ArrayList<>();
        if (train.startsWith("G")) {
            for (int i = 1; i < 3; i++) {
                String secret = secret(train, date, i);
                List<Object> shops = new ArrayList<>();
                for (String id : i == 1 ? new String[]{"JN01", "JN02"} : new String[]{"NJ01"}) {
                    shops.add(shop(id));
                }
                stations.add(map("stationName", ROUTE[i], "arriveDate", date, "arriveTime", ROUTE_TIME[i],
                        "secret", secret, "secretMd5", md5(secret), "merchantList", shops));
            }
        }
        String secret = served ? secret(train, date, -1) : "";
        Map<String, Object> data = map("fromStationDate", date, "fromStationTime", ROUTE_TIME[0], "startTrainCode", train,
                "toStationDate", date, "toStationTime", ROUTE_TIME[3], "trainCompanyId", served ? "12306-" + train : "",
                "secret", secret, "secretMd5", served ? md5(secret) : "", "disStationList", stations);
        Map<String, Object> answer = ok(data);
        answer.put("msg", served ? "成功" : train + "次列车暂不提供订餐服务");
        return answer;
    }

    private Object shopAnswer(StubServer.Request r, boolean train) {
        Map<String, Object> shop = shop(r.param("companyId"));
        if (shop == null || train != r.param("companyId").startsWith("12306-")) {
            return fail("商家不存在");
        }
        if (!md5(r.param("secret", "")).equals(r.param("secretMd5"))) {
            return fail("订餐信息校验失败");
        }
        return ok(shop);
    }

    private Object comments(StubServer.Request r) {
        if (shop(r.param("companyId")) == null) {
            return fail("商家不存在");
        }
        List<Map<String, Object>> all = reviews(r.param("companyId"));
        int size = r.intParam("pageSize", 20);
        int page = r.intParam("page", 1);
        List<Object> data = new ArrayList<>();
        for (int i = all.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            data.add(all.get(i));
        }
        return ok(map("page", map("pageNum", page, "total", all.size(), "data", data)));
    }

    // ---- cart and orders ----

    /** What is wrong with the cart sent (pdetailList), or null. */
    @SuppressWarnings("unchecked")
    private static String check(StubServer.Request r, boolean train) {
        String companyId = r.param("companyId");
        Map<String, Object> shop = shop(companyId);
        if (shop == null || train != companyId.startsWith("12306-") || !"1".equals(shop.get("merchantState"))) {
            return "商家暂不接单";
        }
        if (!md5(r.param("secret", "")).equals(r.param("secretMd5"))) {
            return "订餐信息校验失败";
        }
        int products = 0;
        int boxes = 0;
        int fee = 0;
        int boxCount = 0;
        for (JsonElement e : lines(r)) {
            JsonObject line = e.getAsJsonObject();
            String type = line.get("consumptionType").getAsString();
            int quantity = line.get("quantity").getAsInt();
            int price = line.get("productPrice").getAsInt();
            if ("A1".equals(type)) {
                Map<String, Object> p = line.has("productId") ? product(shop, line.get("productId").getAsString()) : null;
                if (p == null || quantity <= 0) {
                    return "商品已下架，请重新选择";
                }
                if (!"1".equals(p.get("productState"))) {
                    return p.get("productName") + "已售罄";
                }
                if (price != (Integer) p.get("productPrice")) {
                    return "商品价格已变更，请重新选择";
                }
                products += price * quantity;
                if ("1".equals(p.get("lunchBoxCostFlag"))) {
                    boxCount += quantity;
                }
            } else if ("A2".equals(type)) {
                boxes += quantity;
                if (price != (Integer) shop.get("lunchBoxCost")) {
                    return "餐盒费有误";
                }
            } else if ("B".equals(type)) {
                fee += price * quantity;
            }
        }
        if (products == 0) {
            return "请选择商品";
        }
        if (products < (Integer) shop.get("startingPrice") * 100) {
            return "未达到起送金额" + shop.get("startingPrice") + "元";
        }
        if (boxes != boxCount) {
            return "餐盒费有误";
        }
        if (fee != (Integer) shop.get("distributionCost")) {
            return "配送费有误";
        }
        return null;
    }

    private static JsonArray lines(StubServer.Request r) {
        try {
            return JsonParser.parseString(r.param("pdetailList", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private Object pageParam(StubServer.Request r) {
        String secret = r.param("secret", "");
        if (!md5(secret).equals(r.param("secretMd5"))) {
            return fail("订餐信息校验失败");
        }
        String[] f = secret.split(";", -1);
        List<String> coaches = new ArrayList<>();
        List<String> rows = new ArrayList<>(Arrays.asList("00"));
        for (int i = 1; i <= 8; i++) {
            coaches.add(String.format("%02d", i));
        }
        for (int i = 1; i <= 17; i++) {
            rows.add(String.format("%02d", i));
        }
        List<String> times = new ArrayList<>();
        if (f.length > 7) {
            int start = Integer.parseInt(f[7].substring(0, 2));
            for (int h = start + 1; h <= start + 3; h++) {
                times.add(String.format("%02d00-%02d30", h, h));
            }
        }
        return ok(map("orderOption", Arrays.asList("少辣", "不要葱", "多加米饭"), "seatLineOption", rows,
                "seatTypeOption", Arrays.asList("A", "B", "C", "D", "F"), "coachNoOption", coaches, "serviceTimeOption", times));
    }

    private Object createOrder(StubServer.Request r) {
        String companyId = r.param("companyId", "");
        String wrong = check(r, companyId.startsWith("12306-"));
        if (wrong != null) {
            return fail(wrong);
        }
        if (r.param("passengerName", "").trim().isEmpty()) {
            return fail("请填写收餐人");
        }
        if (!r.param("passengerPhone", "").matches("1\\d{10}")) {
            return fail("手机号格式错误");
        }
        if (r.param("coachNo", "").isEmpty() || r.param("seatNo", "").isEmpty()) {
            return fail("请选择席位");
        }
        Map<String, Object> shop = shop(companyId);
        String[] f = r.param("secret").split(";", -1);
        int total = 0;
        List<Object> products = new ArrayList<>();
        for (JsonElement e : lines(r)) {
            JsonObject line = e.getAsJsonObject();
            int quantity = line.get("quantity").getAsInt();
            total += line.get("productPrice").getAsInt() * quantity;
            if ("A1".equals(line.get("consumptionType").getAsString())) {
                Map<String, Object> p = new LinkedHashMap<>(product(shop, line.get("productId").getAsString()));
                p.put("quantity", quantity);
                products.add(p);
            }
        }
        List<Map<String, Object>> orders = allOrders();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String id = "FO" + (1000 + orders.size() + 1);
        Map<String, Object> o = map("orderId", id, "orderCode", "DC" + today + (1000 + orders.size() + 1), "orderState", "0",
                "orderDay", today, "serviceDate", f[12].isEmpty() ? f[5] : f[12], "trainDate", f[5], "boardTrainCode", f[3],
                "fromStationName", f[15], "toStationName", f[16], "destinationName", f[14].isEmpty() ? f[3] + "次列车" : f[14],
                "companyId", companyId, "companyAbbreviation", shop.get("companyAbbreviation"), "merchantPicUrl", shop.get("merchantPicUrl"),
                "customerContactPhone1", shop.get("customerContactPhone1"), "orderTotalPrice", total,
                "payOutTime", System.currentTimeMillis() + 15 * 60 * 1000L, "pdetailList", products,
                "passengerName", r.param("passengerName"), "passengerPhone", r.param("passengerPhone"),
                "coachNo", r.param("coachNo"), "seatNo", r.param("seatNo"), "commentsInfo1", r.param("commentsInfo", ""),
                "serviceTime", r.param("serviceTime", ""), "serviceTimeEnd", r.param("serviceTimeEnd", ""),
                "invoiceFlag", r.param("invoiceFlag", "0"), "draweeName", r.param("draweeName", ""),
                "fiscalCode", r.param("fiscalCode", ""), "invoiceEmail", r.param("invoiceEmail", ""),
                "user", user(r), "log", new ArrayList<>());
        toState(o, "0");
        orders.add(o);
        return ok(map("orderId", id, "orderCode", o.get("orderCode"), "orderTotalPrice", total, "payOutTime", o.get("payOutTime"),
                "companyId", companyId, "companyAbbreviation", shop.get("companyAbbreviation")));
    }

    @SuppressWarnings("unchecked")
    private static void toState(Map<String, Object> o, String state) {
        o.put("orderState", state);
        ((List<Object>) o.get("log")).add(0, map("orderStatus", state, "operateTime", String.valueOf(System.currentTimeMillis())));
    }

    private Map<String, Object> order(StubServer.Request r) {
        for (Map<String, Object> o : allOrders()) {
            if (o.get("orderId").equals(r.param("orderId")) && o.get("user").equals(user(r))) {
                return o;
            }
        }
        return null;
    }

    private static Object log(Map<String, Object> o) {
        return o.get("log");
    }

    private static Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>(o);
        d.remove("user");
        d.remove("log");
        Map<String, String> titles = new LinkedHashMap<>();
        for (int i = 0; i < STATES.length; i += 2) {
            titles.put(STATES[i], STATES[i + 1]);
        }
        d.put("orderStateTitle", titles);
        return d;
    }

    private Object orders(StubServer.Request r) {
        List<Object> mine = new ArrayList<>();
        List<Map<String, Object>> all = allOrders();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).get("user").equals(user(r))) {
                mine.add(detail(all.get(i)));
            }
        }
        int size = r.intParam("pageSize", 20);
        int from = Math.min(mine.size(), (r.intParam("pageNum", 1) - 1) * size);
        return ok(map("total", mine.size(), "data", mine.subList(from, Math.min(mine.size(), from + size))));
    }

    private Object change(StubServer.Request r, String what, String to, String... from) {
        Map<String, Object> o = order(r);
        if (o == null) {
            return fail("订单不存在");
        }
        if (!Arrays.asList(from).contains(o.get("orderState"))) {
            return fail("订单当前状态不可" + what + "单");
        }
        toState(o, to);
        return ok(null);
    }

    private Object doPay(StubServer.Request r) {
        Map<String, Object> o = order(r);
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"0".equals(o.get("orderState"))) {
            return fail("订单当前状态不可支付");
        }
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> pay = new TreeMap<>();
        if ("1".equals(r.param("payChannel"))) {
            pay.putAll(map("appid", "wx-stand-in", "mch_id", "1900000001", "prepay_id", "wx" + o.get("orderId"),
                    "nonce_str", md5(stamp + o.get("orderId")).substring(0, 16), "timestamp", stamp));
        } else if ("2".equals(r.param("payChannel"))) {
            pay.putAll(map("app_id", "2021000000000001", "method", "alipay.trade.app.pay", "charset", "utf-8",
                    "sign_type", "RSA2", "timestamp", stamp, "version", "1.0", "format", "JSON", "notify_url", "",
                    "biz_content", "{\"out_trade_no\":\"" + o.get("orderId") + "\",\"total_amount\":\""
                            + ((Integer) o.get("orderTotalPrice") / 100.0) + "\",\"subject\":\"" + o.get("companyAbbreviation") + "\"}"));
        } else {
            return fail("不支持的支付方式");
        }
        pay.put("sign", md5(pay.toString()));
        return ok(map("data", StubServer.GSON.toJson(pay)));
    }

    private Object payStatus(StubServer.Request r) {
        Map<String, Object> o = order(r);
        if (o == null) {
            return fail("订单不存在");
        }
        boolean isPaid = paid().contains(o.get("orderId"));
        if (isPaid && "0".equals(o.get("orderState"))) {
            toState(o, "3");
        }
        return ok(isPaid);
    }

    private Object evaluate(StubServer.Request r) {
        Map<String, Object> o = order(r);
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.containsKey("rated")) {
            return fail("该订单已评价");
        }
        float merchant;
        float deliver;
        try {
            JsonArray scores = JsonParser.parseString(r.param("evaluateList", "[]")).getAsJsonArray();
            merchant = scores.get(0).getAsFloat();
            deliver = scores.get(1).getAsFloat();
        } catch (RuntimeException e) {
            return fail("请为商家和配送评分");
        }
        if (merchant < 1 || deliver < 1) {
            return fail("请为商家和配送评分");
        }
        o.put("rated", true);
        reviews((String) o.get("companyId")).add(map("userName", r.param("userName", "旅客"),
                "evaluateTime", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()),
                "merchantScore", merchant, "deliverScore", deliver, "evaluateInfo", ""));
        return ok(null);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
