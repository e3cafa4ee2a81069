package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static server.StubServer.map;

/**
 * Stand-in endpoints of the hotel module (com.fendator.hotel.library.ApiService): a small hotel
 * table of three cities with their rooms and products, searched by city, keyword, price, star,
 * location, brand, facility and sort order, paged; the rooms left for the dates asked (the orders
 * kept here take their rooms); orders saved, listed, paid (pay requests stay unpaid: only test code
 * marks an order paid, through {@link #order}), cancelled, rated and given an invoice. An order
 * belongs to the user the account stand-in issued the saving request's token to (header
 * accessToken); the order lists (the module's order/list, the me tab's queryHotelOrder) answer the
 * asking user's orders only. Every answer has status 0 when it succeeds, as the hotel beans read
 * it (statusId 0 in queryHotelOrder's shape).
 */
public class HotelRoutes implements StubServer.Module {

    /** code | name | English name | short | lat | lng | hot */
    static final String[] CITIES = {
            "1|北京|beijing|bj|39.9042|116.4074|1",
            "2|上海|shanghai|sh|31.2304|121.4737|1",
            "3|广州|guangzhou|gz|23.1291|113.2644|1",
            "4|杭州|hangzhou|hz|30.2741|120.1551|0",
    };
    /** code | name */
    static final String[] BRANDS = {"11|如家", "12|希尔顿", "13|汉庭", "14|全季", "15|华尔道夫", "16|维也纳"};
    /** code | city | name | lat | lng */
    static final String[] AREAS = {
            "101|1|王府井|39.9145|116.4105", "102|1|北京西站|39.8949|116.3214", "103|1|北京南站|39.8652|116.3786",
            "201|2|外滩|31.2400|121.4900", "202|2|虹桥火车站|31.1947|121.3201", "203|2|人民广场|31.2323|121.4757",
            "301|3|广州南站|22.9887|113.2692", "302|3|珠江新城|23.1190|113.3245",
    };
    /** code | city | name | lat | lng: stations and landmarks a search can start from */
    static final String[] PLACES = {
            "601|1|北京站|39.9029|116.4271", "602|1|天安门|39.9087|116.3975",
            "603|2|上海站|31.2495|121.4558", "604|3|广州站|23.1491|113.2571",
    };
    /** id | city | name | star | brand | area | lat | lng | score | comments | address | tel | facilities */
    static final String[] HOTELS = {
            "1_1001|1|如家酒店(北京王府井店)|2|11|101|39.9138|116.4101|4.5|1280|王府井大街88号|010-65120001|1,8",
            "1_1002|1|北京王府井希尔顿酒店|5|12|101|39.9131|116.4133|4.8|3560|王府井东街8号|010-58128888|1,8,9",
            "1_1003|1|汉庭酒店(北京西站店)|2|13|102|39.8951|116.3230|4.3|960|莲花池东路102号|010-63260002|1",
            "1_1004|1|全季酒店(北京南站店)|3|14|103|39.8660|116.3790|4.6|1720|永外大街12号|010-67230003|1,8",
            "2_2001|2|上海外滩华尔道夫酒店|5|15|201|31.2380|121.4900|4.9|2210|中山东一路2号|021-63229988|1,8,9",
            "2_2002|2|如家酒店(上海虹桥火车站店)|2|11|202|31.1960|121.3230|4.4|1830|申贵路1500号|021-52230001|1",
            "2_2003|2|汉庭酒店(上海人民广场店)|2|13|203|31.2331|121.4760|4.2|1100|西藏中路268号|021-63510002|1,8",
            "3_3001|3|维也纳酒店(广州南站店)|3|16|301|22.9900|113.2700|4.5|1500|石壁街南站北路1号|020-39260001|1,8",
            "3_3002|3|广州珠江新城希尔顿酒店|5|12|302|23.1180|113.3250|4.7|2480|珠江东路6号|020-38868888|1,8,9",
    };
    /** facility code | name: the codes the facility filter (itemType 22) sends */
    static final String[] FACILITIES = {"1|免费WiFi", "8|免费停车", "9|游泳池"};
    static final String[] STAR_NAMES = {"", "", "经济型", "舒适型", "高档型", "豪华型"};
    /** room: suffix | name | bed | m² | floor ; the room's products follow with its price */
    static final String[][] ROOMS = {
            {"01|大床房|大床1.8米|20|3-8", "02|双床房|双床1.2米|24|3-8"},
            {"01|豪华大床房|大床2.0米|45|10-20", "02|行政套房|特大床2.2米|80|21-25"},
    };
    /** Rooms of each product a night. */
    static final int STOCK = 5;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One booking. Tests change paid (a payment the stand-in never makes) and the dates. */
    public static class Order {
        public String code;
        /** The id of the user who booked it (the account stand-in's user of the request's token). */
        public String userId;
        public String hotelId;
        public String productId;
        public int quantity;
        public LocalDate checkIn;
        public LocalDate checkOut;
        public String passengers;
        public String mobile;
        public String saveTime;
        /** "0" paid ahead, "1" paid at the hotel. */
        public String payMethod;
        public String invoiceFlag;
        public String draweeName;
        public String invoiceEmail;
        public boolean paid;
        public boolean cancelled;
        public Integer evaluateValue;
        public String evaluateContent;
        public LocalDateTime savedAt = LocalDateTime.now();
        public final List<String[]> trail = new ArrayList<>();
    }

    @Override
    public void register(StubServer s) {
        s.route("/api/query/city/listAll", r -> ok(cities(false)));
        s.route("/api/query/city/listHotcity", r -> ok(cities(true)));
        s.route("/api/query/filter/getHomeFilter", r -> ok(hotKeys(r.param("cityCode", "1"))));
        s.route("/api/query/suggest/getKeyWordSuggest", r -> ok(suggest(r.param("cityCode", "1"), r.param("keyword", ""))));
        s.route("/api/query/filter/getPriceFilter", r -> ok(Arrays.asList(
                map("itemType", 1, "items", Arrays.asList(item("0|150", "150以下"), item("150|300", "150-300"),
                        item("300|600", "300-600"), item("600|0", "600以上"))),
                map("itemType", 2, "items", Arrays.asList(item("2", "经济型"), item("3", "舒适型"),
                        item("4", "高档型"), item("5", "豪华型"))))));
        s.route("/api/query/filter/getListFilter", r -> ok(listFilter(r.param("cityCode", "1"))));
        s.route("/api/query/hotel/getHotelList", r -> ok(hotelList(s, r)));
        s.route("/api/query/hotel/listByHotelIds", r -> {
            List<Object> hotels = new ArrayList<>();
            for (String id : r.param("hotelIds", "").split(",")) {
                String[] h = hotel(id);
                if (h != null) {
                    hotels.add(hotelBean(h, pictures(r, h), "1".equals(r.param("flag")), r.param("landmarkName", ""),
                            dbl(r.param("latitude")), dbl(r.param("longitude"))));
                }
            }
            return ok(hotels);
        });
        s.route("/api/query/hotel/getBasedata", r -> {
            String[] h = hotel(r.param("hotelId", ""));
            return h == null ? fail("酒店不存在") : ok(hotelBean(h, pictures(r, h), false, "", 0, 0));
        });
        s.route("/api/query/hotel/listRoomtypes", r -> {
            String[] h = hotel(r.param("hotelId", ""));
            if (h == null) {
                return fail("酒店不存在");
            }
            LocalDate in = day(r.param("checkInDate")), out = day(r.param("checkOutDate"));
            return ok(rooms(s, h, in, out, pictures(r, h)));
        });
        s.route("/api/query/hotel/listPicture", r -> {
            String[] h = hotel(r.param("hotelId", ""));
            if (h == null) {
                return fail("酒店不存在");
            }
            String base = pictures(r, h);
            List<Object> groups = new ArrayList<>();
            groups.add(map("typeName", "外观", "list", Arrays.asList(picture(base + "_out1"), picture(base + "_out2"))));
            List<Object> rooms = new ArrayList<>();
            for (String room : ROOMS[star(h) >= 4 ? 1 : 0]) {
                rooms.add(picture(base + "_room" + room.split("\\|")[0]));
            }
            groups.add(map("typeName", "客房", "list", rooms));
            return ok(groups);
        });
        s.route("/api/order/hotelTransmit/checkHotelOrder", r -> check(s, r));
        s.route("/api/order/hotelTransmit/saveHotelOrder", r -> save(s, r));
        s.route("/api/order/doPay", r -> {
            Order o = orders(s).get(r.param("orderCode", ""));
            if (o == null || o.cancelled || o.paid || !"0".equals(o.payMethod)) {
                return fail("订单不能支付");
            }
            return ok(map("data", payData("1".equals(r.param("payChannel")), o.code, total(o), hotel(o.hotelId)[2])));
        });
        s.route("/api/order/list", r -> {
            List<Order> all = mine(s, r);
            int size = Math.max(1, r.intParam("pageSize", 20));
            int from = Math.min(all.size(), (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size);
            List<Object> page = new ArrayList<>();
            for (Order o : all.subList(from, Math.min(all.size(), from + size))) {
                String[] h = hotel(o.hotelId);
                String[] room = room(h, o.productId);
                page.add(map("orderCode", o.code, "hotelId", o.hotelId, "hotelName", h[2],
                        "checkInDate", o.checkIn.format(ISO_DAY), "checkOutDate", o.checkOut.format(ISO_DAY),
                        "address", h[10], "bedTypeName", room[2], "breakfastType", breakfast(o.productId),
                        "orderState", stateCode(o), "price", total(o), "roomName", room[1],
                        "rooms", o.quantity, "night", nights(o)));
            }
            return ok(map("pageIndex", r.intParam("pageIndex", 1), "pageSize", size, "data", page));
        });
        s.route("/wifihotel/hotel/ysfw/queryHotelOrder", r -> {
            // the me tab's list: paging in a JSON body, answered in the shape of com.garrenor.bean.BeanHotelOrder
            String body = r.bodyText().trim();
            JsonObject asked = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            int index = Math.max(1, asked.has("pageIndex") ? asked.get("pageIndex").getAsInt() : r.intParam("pageIndex", 1));
            int size = Math.max(1, asked.has("pageSize") ? asked.get("pageSize").getAsInt() : r.intParam("pageSize", 20));
            List<Order> all = mine(s, r);
            List<Object> page = new ArrayList<>();
            for (Order o : all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size))) {
                String[] h = hotel(o.hotelId);
                String[] room = room(h, o.productId);
                page.add(map("orderCode", o.code, "userId", o.userId, "hotelId", o.hotelId, "hotelName", h[2],
                        "hotelAddress", h[10], "hotelTelNo", h[11], "roomProductId", o.productId,
                        "roomProductName", productName(room, o.productId), "roomName", room[1], "roomBedName", room[2],
                        "breakfastType", breakfast(o.productId), "checkinDate", o.checkIn.format(ISO_DAY),
                        "checkoutDate", o.checkOut.format(ISO_DAY), "quantity", o.quantity, "passengerList", o.passengers,
                        "contactsPhoneNumber", o.mobile, "orderDate", o.savedAt.format(TIME), "saveTime", o.saveTime,
                        "orderPayMethodCode", o.payMethod, "orderPayMethod", "0".equals(o.payMethod) ? "在线付" : "到店付",
                        "orderState", stateName(o), "orderStateCode", stateCode(o), "productTotalPrice", total(o),
                        "orderTotalPrice", total(o), "invoiceFlag", o.invoiceFlag));
            }
            return map("statusId", 0, "msg", "成功", "data", map("pageIndex", index, "pageSize", size,
                    "totalOrderCount", all.size(), "pageTotal", (all.size() + size - 1) / size, "orders", page));
        });
        s.route("/api/order/detail", r -> {
            Order o = orders(s).get(r.param("orderCode", ""));
            return o == null ? fail("订单不存在") : detail(o);
        });
        s.route("/api/order/trail", r -> {
            Order o = orders(s).get(r.param("orderCode", ""));
            if (o == null) {
                return fail("订单不存在");
            }
            List<Object> steps = new ArrayList<>();
            for (String[] t : o.trail) {
                steps.add(map("orderStateNote", t[0], "orderNote", t[1], "operateTime", t[2]));
            }
            return ok(steps);
        });
        s.route("/api/order/hotelTransmit/cancelleOrder", r -> {
            Order o = orders(s).get(r.param("orderCode", ""));
            String state = o == null ? "" : stateName(o);
            if (!("待支付".equals(state) || "确认中".equals(state) || "已确认".equals(state))) {
                return map("status", 1, "message", "订单不能取消", "data", false);
            }
            o.cancelled = true;
            step(o, "已取消", "订单已取消" + (r.param("cancelReason", "").isEmpty() ? "" : "：" + r.param("cancelReason")));
            return ok(true);
        });
        s.route("/api/order/evaluate", r -> {
            Order o = orders(s).get(r.param("orderCode", ""));
            if (o == null || !"已成交".equals(stateName(o)) || o.evaluateValue != null) {
                return map("status", "-1", "message", "该订单不能评价");
            }
            int value = r.intParam("evaluateValue", 0);
            if (value < 1 || value > 5) {
                return map("status", "-1", "message", "请选择评分");
            }
            o.evaluateValue = value;
            o.evaluateContent = r.param("evaluateContent", "");
            step(o, "已评价", "评价" + value + "分");
            return map("status", "0", "message", "评价成功");
        });
        s.route("/api/order/renewInvoice", r -> {
            Order o = orders(s).get(r.param("orderCode", ""));
            if (o == null || r.param("draweeName", "").isEmpty()) {
                return map("status", "-1", "message", o == null ? "订单不存在" : "请填写发票抬头");
            }
            o.invoiceFlag = r.param("invoiceFlag", "1");
            o.draweeName = r.param("draweeName");
            o.invoiceEmail = r.param("invoiceEmail", "");
            step(o, "发票", "已申请发票：" + o.draweeName);
            return map("status", "0", "message", "已提交");
        });
    }

    /** The orders kept, by code. */
    @SuppressWarnings("unchecked")
    static Map<String, Order> orders(StubServer s) {
        return s.state("hotelOrders", LinkedHashMap::new);
    }

    /** The orders of the request's user (none for a token issued to no user), newest first. */
    private static List<Order> mine(StubServer s, StubServer.Request r) {
        String user = AccountRoutes.userId(s, r);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders(s).values()) {
            if (user != null && user.equals(o.userId)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparing((Order o) -> o.savedAt).reversed());
        return mine;
    }

    /** An order kept by the stand-in, for tests to mark it paid or move its stay. */
    public static Order order(StubServer s, String code) {
        return orders(s).get(code);
    }

    // ---------------------------------------------------------------- search

    private static List<Object> cities(boolean hotOnly) {
        List<Object> list = new ArrayList<>();
        for (String c : CITIES) {
            String[] f = c.split("\\|");
            if (!hotOnly || "1".equals(f[6])) {
                list.add(map("cityCode", f[0], "cityName", f[1], "cityNameEn", f[2], "suoXie", f[3],
                        "lat", Double.parseDouble(f[4]), "lng", Double.parseDouble(f[5])));
            }
        }
        list.sort(Comparator.comparing(m -> (String) ((Map<?, ?>) m).get("cityNameEn")));
        return list;
    }

    private static List<Object> hotKeys(String city) {
        List<Object> brands = new ArrayList<>(), areas = new ArrayList<>(), places = new ArrayList<>(), hotels = new ArrayList<>();
        Set<String> cityBrands = new HashSet<>();
        for (String h : HOTELS) {
            String[] f = h.split("\\|");
            if (f[1].equals(city)) {
                cityBrands.add(f[4]);
                hotels.add(map("itemCode", f[0], "itemName", f[2], "itemType", 1, "hotelId", f[0],
                        "latitude", dbl(f[6]), "longitude", dbl(f[7])));
            }
        }
        for (String b : BRANDS) {
            String[] f = b.split("\\|");
            if (cityBrands.contains(f[0])) {
                brands.add(map("itemCode", f[0], "itemName", f[1], "itemType", 2));
            }
        }
        for (String a : AREAS) {
            String[] f = a.split("\\|");
            if (f[1].equals(city)) {
                areas.add(map("itemCode", f[0], "itemName", f[2], "itemType", 3, "latitude", dbl(f[3]), "longitude", dbl(f[4])));
            }
        }
        for (String p : PLACES) {
            String[] f = p.split("\\|");
            if (f[1].equals(city)) {
                places.add(map("itemCode", "5_" + f[0], "itemName", f[2], "itemType", 5, "latitude", dbl(f[3]), "longitude", dbl(f[4])));
            }
        }
        return Arrays.asList(map("keyName", "品牌", "keyWordType", 2, "items", brands),
                map("keyName", "商圈", "keyWordType", 3, "items", areas),
                map("keyName", "车站/地标", "keyWordType", 5, "items", places),
                map("keyName", "热门酒店", "keyWordType", 1, "items", hotels));
    }

    private static List<Object> suggest(String city, String word) {
        List<Object> list = new ArrayList<>();
        if (word.isEmpty()) {
            return list;
        }
        for (String h : HOTELS) {
            String[] f = h.split("\\|");
            if (f[1].equals(city) && f[2].contains(word)) {
                list.add(map("itemId", 0, "itemName", f[2], "keyName", "酒店", "keyWordType", 1,
                        "hotelInfo", map("hotelId", f[0], "customerPoint", dbl(f[8]), "zoneName", area(f[5])[2],
                                "startPrice", minPrice(f))));
            }
        }
        for (String b : BRANDS) {
            String[] f = b.split("\\|");
            if (f[1].contains(word)) {
                list.add(map("itemId", Long.parseLong(f[0]), "itemName", f[1], "keyName", "品牌", "keyWordType", 2));
            }
        }
        for (String a : AREAS) {
            String[] f = a.split("\\|");
            if (f[1].equals(city) && f[2].contains(word)) {
                list.add(map("itemId", Long.parseLong(f[0]), "itemName", f[2], "keyName", "商圈", "keyWordType", 3,
                        "geoList", Arrays.asList(map("lat", f[3], "lon", f[4]))));
            }
        }
        return list;
    }

    private static Object listFilter(String city) {
        List<Object> areas = new ArrayList<>(), places = new ArrayList<>(), brands = new ArrayList<>(), facilities = new ArrayList<>();
        for (String a : AREAS) {
            String[] f = a.split("\\|");
            if (f[1].equals(city)) {
                areas.add(map("code", f[0], "name", f[2], "latitude", dbl(f[3]), "longitude", dbl(f[4]), "subItems", new ArrayList<>()));
            }
        }
        for (String p : PLACES) {
            String[] f = p.split("\\|");
            if (f[1].equals(city)) {
                places.add(map("code", "6_" + f[0], "name", f[2], "latitude", dbl(f[3]), "longitude", dbl(f[4]), "subItems", new ArrayList<>()));
            }
        }
        List<Object> distances = Arrays.asList(map("code", "1", "name", "1公里内"), map("code", "3", "name", "3公里内"),
                map("code", "10", "name", "10公里内"));
        for (String b : BRANDS) {
            String[] f = b.split("\\|");
            brands.add(map("code", f[0], "name", f[1], "subItems", new ArrayList<>()));
        }
        for (String fa : FACILITIES) {
            String[] f = fa.split("\\|");
            facilities.add(map("code", f[0], "name", f[1], "subItems", new ArrayList<>()));
        }
        return map("location", Arrays.asList(
                map("itemName", "商圈", "itemType", 5, "check", false, "items", areas),
                map("itemName", "车站/地标", "itemType", 6, "check", false, "items", places),
                map("itemName", "直线距离", "itemType", 9, "check", false, "items", distances)),
                "filter", Arrays.asList(
                        map("itemName", "品牌", "itemType", 3, "check", true, "items", brands),
                        map("itemName", "设施", "itemType", 22, "check", true, "items", facilities)),
                "sort", Arrays.asList(map("code", "-1_1", "name", "推荐排序"), map("code", "2_0", "name", "价格从低到高"),
                        map("code", "2_1", "name", "价格从高到低"), map("code", "3_1", "name", "评分从高到低"),
                        map("code", "1_0", "name", "距离从近到远")));
    }

    /**
     * The ids of the asked page of the city's hotels that meet every condition of queryHotelList
     * (itemType 1 price "low|high", 0 for no top; 2 star levels; 3 brands; 5 business areas;
     * 9 "lat|lng|km|..." near a point; any other type the words of the keyword) and facilityList,
     * in the order asked (orderBy 1 distance, 2 price, 3 score; desc 1 highest first).
     */
    private static Object hotelList(StubServer s, StubServer.Request r) {
        String city = r.param("cityCode", "1");
        double[] point = null;
        List<String[]> hits = new ArrayList<>();
        JsonArray items = r.param("queryHotelList", "").isEmpty() ? new JsonArray()
                : JsonParser.parseString(r.param("queryHotelList")).getAsJsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String[] v = o.get("itemValue").getAsString().split("\\|");
            if (o.get("itemType").getAsInt() == 9 && v.length >= 3 && !v[0].isEmpty()) {
                point = new double[]{dbl(v[0]), dbl(v[1]), dbl(v[2])};
            }
        }
        List<String> facilities = new ArrayList<>();
        if (!r.param("facilityList", "").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.param("facilityList")).getAsJsonArray()) {
                facilities.add(e.getAsString());
            }
        }
        for (String line : HOTELS) {
            String[] h = line.split("\\|");
            if (!h[1].equals(city) || !Arrays.asList(h[12].split(",")).containsAll(facilities)) {
                continue;
            }
            boolean match = true;
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                String value = o.get("itemValue").getAsString();
                List<String> values = Arrays.asList(value.split("\\|"));
                switch (o.get("itemType").getAsInt()) {
                    case 1:
                        int low = Integer.parseInt(values.get(0)), high = Integer.parseInt(values.get(1));
                        match &= minPrice(h) >= low && (high == 0 || minPrice(h) <= high);
                        break;
                    case 2:
                        match &= values.contains(h[3]);
                        break;
                    case 3:
                        match &= values.contains(h[4]);
                        break;
                    case 5:
                        match &= values.contains(h[5]) || values.contains("5_" + h[5]);
                        break;
                    case 9:
                        if (point != null) {
                            match &= km(point[0], point[1], dbl(h[6]), dbl(h[7])) <= point[2];
                        }
                        break;
                    default:
                        match &= h[2].contains(value) || h[10].contains(value) || area(h[5])[2].contains(value)
                                || brand(h[4]).contains(value);
                }
            }
            if (match) {
                hits.add(h);
            }
        }
        final double[] from = point != null ? point : cityCenter(city);
        int orderBy = r.intParam("orderBy", -1);
        boolean desc = r.intParam("desc", 1) == 1;
        Comparator<String[]> order = orderBy == 1 ? Comparator.comparingDouble(h -> km(from[0], from[1], dbl(h[6]), dbl(h[7])))
                : orderBy == 2 ? Comparator.comparingInt(HotelRoutes::minPrice)
                : Comparator.comparingDouble(h -> dbl(h[8]));
        // recommended: best score first
        if (desc || orderBy < 1 || orderBy > 3) {
            order = order.reversed();
        }
        hits.sort(order);
        int size = Math.max(1, r.intParam("pageSize", 20));
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<String> ids = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            ids.add(hits.get(i)[0]);
        }
        return map("allHotelIds", String.join(",", ids), "total", hits.size());
    }

    private static Object hotelBean(String[] h, String pictures, boolean fromLandmark, String landmark, double lat, double lng) {
        double[] center = cityCenter(h[1]);
        double km = fromLandmark ? km(lat, lng, dbl(h[6]), dbl(h[7])) : km(center[0], center[1], dbl(h[6]), dbl(h[7]));
        List<Object> facilities = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (String code : h[12].split(",")) {
            for (String fa : FACILITIES) {
                if (fa.startsWith(code + "|")) {
                    names.append(names.length() > 0 ? "," : "").append(fa.split("\\|")[1]);
                }
            }
        }
        facilities.add(map("facilityName", "通用设施", "facilityValue", names.toString()));
        facilities.add(map("facilityName", "服务项目", "facilityValue", "24小时前台,行李寄存,叫醒服务"));
        if (h[12].contains("1")) {
            tags.add("无线上网");
        }
        if (h[12].contains("8")) {
            tags.add("停车场");
        }
        tags.add("全天热水");
        return map("hotelId", h[0], "hotelName", h[2], "starLevel", STAR_NAMES[star(h)], "hotelScore", dbl(h[8]),
                "distance", String.format("距离%s%.1f公里", fromLandmark ? landmark : "市中心", km),
                "url", pictures + "_out1_s.jpg", "businessArea", h[5], "businessAreaName", area(h[5])[2], "address", h[10],
                "basePrice", (double) minPrice(h), "longitude", dbl(h[7]), "latitude", dbl(h[6]),
                "pictureCount", 2 + ROOMS[star(h) >= 4 ? 1 : 0].length, "setupYear", "2012", "decorateYear", "20180601",
                "hotelCount", Integer.parseInt(h[9]), "hotelFacility", facilities,
                "hotelPolicy", Arrays.asList(map("policyName", "入离时间", "policyValue", "14:00以后入住，12:00以前离店"),
                        map("policyName", "儿童政策", "policyValue", "不接受18岁以下客人单独入住"),
                        map("policyName", "宠物", "policyValue", "不可携带宠物")),
                "hotelTags", tags, "evaluate", dbl(h[8]) >= 4.5 ? "很好" : "好", "description", dbl(h[8]) >= 4.5 ? "很好" : "好");
    }

    // ---------------------------------------------------------------- rooms and booking

    /** A product id: hotel id, room suffix and "A" (paid ahead) or "B" (paid at the hotel). */
    private static List<Object> rooms(StubServer s, String[] h, LocalDate in, LocalDate out, String pictures) {
        List<Object> rooms = new ArrayList<>();
        for (String room : ROOMS[star(h) >= 4 ? 1 : 0]) {
            String[] f = room.split("\\|");
            List<Object> products = new ArrayList<>();
            for (String kind : new String[]{"A", "B"}) {
                String productId = h[0] + "_" + f[0] + kind;
                int left = left(s, productId, in, out);
                boolean ahead = "A".equals(kind);
                products.add(map("productId", productId, "productName", productName(f, productId),
                        "roomName", f[1], "breakfast", ahead ? "含早" : "无早餐", "salePrice", (double) price(h, productId),
                        "remain", left, "reserve", left > 0, "confirm", "1", "roomArea", f[3], "capacity", "2",
                        "storeyNum", f[4], "cancelPolicy", map("cancelName", ahead ? "免费取消" : "限时取消"),
                        "paywayPolicy", map("payway", ahead ? "0" : "1"), "saleOffPolicy", new ArrayList<>()));
            }
            String url = pictures + "_room" + f[0] + ".jpg";
            rooms.add(map("roomTypeId", h[0] + "_" + f[0], "roomType", f[1], "bedDetail", f[2], "bedWidth", f[2],
                    "win", "有窗", "roomArea", f[3], "storeyNum", f[4], "capacity", "2",
                    "basePrice", (double) price(h, h[0] + "_" + f[0] + "B"), "roomPicCount", 1,
                    "pictures", Arrays.asList(map("url", url, "urlFull", url)), "facility", new ArrayList<>(),
                    "products", products));
        }
        return rooms;
    }

    private static Object check(StubServer s, StubServer.Request r) {
        String productId = r.param("productId", "");
        String[] h = hotel(r.param("hotelId", ""));
        LocalDate in = day(r.param("checkInDate")), out = day(r.param("checkOutDate"));
        int quantity = r.intParam("quantity", 1);
        if (h == null || room(h, productId) == null || !productId.startsWith(h[0] + "_")) {
            return fail("房型不存在");
        }
        if (in == null || out == null || !out.isAfter(in) || in.isBefore(LocalDate.now())) {
            return fail("入住日期不正确");
        }
        int left = left(s, productId, in, out);
        if (quantity < 1 || quantity > left) {
            return fail("房间已订完");
        }
        boolean ahead = productId.endsWith("A");
        int nights = (int) ChronoUnit.DAYS.between(in, out);
        List<Object> rates = new ArrayList<>();
        for (int i = 0; i < nights; i++) {
            rates.add(map("breakast", breakfast(productId), "amountAfterTax", (double) price(h, productId)));
        }
        String startTime = in.atTime(14, 0).format(TIME);
        String limit = (ahead ? in.atTime(12, 0) : in.atTime(18, 0)).format(TIME);
        List<Object> arrivals = null;
        if (!ahead) {
            arrivals = Arrays.asList(map("title", "18:00之前", "value", in.atTime(18, 0).format(TIME), "defaultItem", true),
                    map("title", "20:00之前", "value", in.atTime(20, 0).format(TIME), "defaultItem", false),
                    map("title", "23:59之前", "value", in.atTime(23, 59).format(TIME), "defaultItem", false));
        }
        return map("status", 0, "message", "成功", "timestamp", System.currentTimeMillis(), "data", map(
                "roomName", h[2] + " " + room(h, productId)[1], "minQuantity", 1, "maxQuantity", Math.min(left, 8),
                "amountBeforeTax", (double) price(h, productId) * nights * quantity, "everyRoomRateList", rates,
                "isBreakFast", breakfast(productId), "startTime", startTime, "limitMaxTime", limit,
                "hotelGuaranteeList", arrivals, "guaranteeCode", null, "guaranteeAmount", 0,
                "guaranteeRemark", "[" + limit.substring(0, 16) + "]前可免费取消，逾期不可取消",
                "cancelRemark", ahead ? "入住当天12:00前可免费取消" : "最晚到店时间前可免费取消",
                "hotelBasicInfoList", Arrays.asList(map("subSectionList", Arrays.asList(map("content", "入住时间14:00以后，离店时间12:00以前")))),
                "invoiceTargetType", ahead ? 1 : 2, "priceChangeTip", null));
    }

    private static Object save(StubServer s, StubServer.Request r) {
        String productId = r.param("productId", "");
        String[] h = hotel(r.param("hotelId", ""));
        LocalDate in = day(r.param("checkInDate")), out = day(r.param("checkOutDate"));
        int quantity = r.intParam("quantity", 0);
        String mobile = r.param("mobile", "");
        String[] guests = r.param("passengerList", "").split("\\|");
        if (h == null || room(h, productId) == null || in == null || out == null || !out.isAfter(in)) {
            return fail("订单信息不完整");
        }
        if (!mobile.matches("1[3-9]\\d{9}")) {
            return fail("手机号不正确");
        }
        if (guests.length != quantity || Arrays.stream(guests).anyMatch(g -> g.trim().length() < 2)) {
            return fail("请为每间房填写入住人");
        }
        if (quantity > left(s, productId, in, out)) {
            return fail("房间已订完");
        }
        Order o = new Order();
        o.code = "H" + LocalDate.now().format(DAY) + String.format("%04d", orders(s).size() + 1);
        o.userId = AccountRoutes.userId(s, r);
        o.hotelId = h[0];
        o.productId = productId;
        o.quantity = quantity;
        o.checkIn = in;
        o.checkOut = out;
        o.passengers = String.join(",", guests);
        o.mobile = mobile;
        o.saveTime = r.param("saveTime", "");
        o.payMethod = "0".equals(r.param("orderPayMethod")) ? "0" : "1";
        o.invoiceFlag = r.param("invoiceFlag", "0");
        o.draweeName = r.param("draweeName", "");
        o.invoiceEmail = r.param("invoiceEmail", "");
        orders(s).put(o.code, o);
        step(o, "提交订单", "订单已提交");
        String[] room = room(h, productId);
        return map("status", 0, "message", "成功", "data", map("orderCode", o.code,
                "waitTime", "0".equals(o.payMethod) ? String.valueOf(payWait(o)) : "0",
                "orderInfo", map("title", h[2], "description", room[1] + " " + quantity + "间 " + nights(o) + "晚 "
                        + in.format(ISO_DAY) + "至" + out.format(ISO_DAY), "orderTotalAmount", total(o))));
    }

    private static Object detail(Order o) {
        String[] h = hotel(o.hotelId);
        String[] room = room(h, o.productId);
        String state = stateName(o);
        List<Object> charges = new ArrayList<>();
        for (int i = 0; i < nights(o); i++) {
            charges.add(map("price", (double) price(h, o.productId)));
        }
        boolean ahead = "0".equals(o.payMethod);
        String limit = (ahead ? o.checkIn.atTime(12, 0) : o.checkIn.atTime(18, 0)).format(TIME);
        return map("status", 0, "message", "成功", "timestamp", System.currentTimeMillis(), "data", map(
                "orderInfo", map("orderCode", o.code, "invoiceFlag", o.invoiceFlag, "passengers", o.passengers,
                        "phoneNumber", o.mobile, "preferential", ""),
                "hotelId", h[0], "hotelName", h[2], "address", h[10], "tel", h[11], "city", Integer.parseInt(h[1]),
                "lat", dbl(h[6]), "lng", dbl(h[7]), "roomTypeName", room[1], "bedTypeName", room[2],
                "breakfast", breakfast(o.productId), "checkInDate", o.checkIn.format(ISO_DAY),
                "checkOutDate", o.checkOut.format(ISO_DAY), "night", nights(o), "rooms", o.quantity,
                "stateName", state, "payMethod", o.payMethod,
                "feeDetail", map("totalFee", total(o), "guaranteeFee", 0.0, "roomCharge", charges),
                "cancelAble", "已取消".equals(state) || "已成交".equals(state) ? 0 : 1, "limitCancelDate", limit,
                "latestCancelTime", ahead && !o.paid ? payWait(o) : 0, "saveTime", o.saveTime,
                "evaluateFlag", "已成交".equals(state) && o.evaluateValue == null ? 1 : 0));
    }

    /** Rooms of the product still free on every night of the stay. */
    private static int left(StubServer s, String productId, LocalDate in, LocalDate out) {
        if (in == null || out == null) {
            return 0;
        }
        int left = STOCK;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            int taken = 0;
            for (Order o : orders(s).values()) {
                if (o.productId.equals(productId) && !o.cancelled && !d.isBefore(o.checkIn) && d.isBefore(o.checkOut)) {
                    taken += o.quantity;
                }
            }
            left = Math.min(left, STOCK - taken);
        }
        return Math.max(0, left);
    }

    /** Seconds left to pay an order paid ahead: 15 minutes from saving. */
    private static int payWait(Order o) {
        return (int) Math.max(0, 900 - ChronoUnit.SECONDS.between(o.savedAt, LocalDateTime.now()));
    }

    private static String stateName(Order o) {
        if (o.cancelled) {
            return "已取消";
        }
        if ("0".equals(o.payMethod) && !o.paid) {
            return payWait(o) > 0 ? "待支付" : "已取消";
        }
        if (o.checkOut.isBefore(LocalDate.now()) || o.checkOut.isEqual(LocalDate.now())) {
            return "已成交";
        }
        return "0".equals(o.payMethod) ? "已确认" : "确认中";
    }

    /** The state codes the order list reads: 0 确认中, 1 已确认, 2 已取消, 6 待支付, 9 已成交. */
    private static String stateCode(Order o) {
        switch (stateName(o)) {
            case "待支付":
                return "6";
            case "已取消":
                return "2";
            case "已成交":
                return "9";
            case "已确认":
                return "1";
            default:
                return "0";
        }
    }

    private static void step(Order o, String state, String note) {
        o.trail.add(new String[]{state, note, LocalDateTime.now().format(TIME)});
    }

    // ---------------------------------------------------------------- table helpers

    private static Map<String, Object> ok(Object data) {
        return map("status", 0, "message", "成功", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("status", 1, "message", message, "data", null);
    }

    /** Where the hotel's pictures would be: on this server, which has none, so they stay blank. */
    private static String pictures(StubServer.Request r, String[] h) {
        return "http://" + r.header("Host") + "/hotelfrontend/picture/" + h[0];
    }

    private static Object item(String code, String name) {
        return map("code", code, "name", name);
    }

    private static Object picture(String url) {
        return map("url", url + "_s.jpg", "urlFull", url + ".jpg");
    }

    /**
     * The pay channel's signed order (WeChat Pay, else Alipay) of a trade, as a JSON text; the
     * payment itself is never made here.
     */
    static String payData(boolean weixin, String tradeNo, double amount, String subject) {
        Map<String, String> pay = new TreeMap<>();
        if (weixin) {
            pay.put("appid", "wx-hotel-standin");
            pay.put("mch_id", "1900000109");
            pay.put("prepay_id", "wx" + tradeNo);
            pay.put("nonce_str", md5(tradeNo + System.nanoTime()).substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            pay.put("app_id", "2016000000000000");
            pay.put("method", "alipay.trade.app.pay");
            pay.put("charset", "utf-8");
            pay.put("sign_type", "RSA2");
            pay.put("version", "1.0");
            pay.put("format", "json");
            pay.put("notify_url", "https://hotel.example/notify");
            pay.put("timestamp", LocalDateTime.now().format(TIME));
            pay.put("biz_content", new Gson().toJson(map("out_trade_no", tradeNo,
                    "total_amount", String.valueOf(amount), "subject", subject)));
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : pay.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        pay.put("sign", md5(signed.toString()).toUpperCase());
        return new Gson().toJson(pay);
    }

    static String[] hotel(String id) {
        for (String h : HOTELS) {
            if (h.startsWith(id + "|")) {
                return h.split("\\|");
            }
        }
        return null;
    }

    private static String[] area(String code) {
        for (String a : AREAS) {
            if (a.startsWith(code + "|")) {
                return a.split("\\|");
            }
        }
        return new String[]{code, "", "", "0", "0"};
    }

    private static String brand(String code) {
        for (String b : BRANDS) {
            if (b.startsWith(code + "|")) {
                return b.split("\\|")[1];
            }
        }
        return "";
    }

    private static double[] cityCenter(String city) {
        for (String c : CITIES) {
            String[] f = c.split("\\|");
            if (f[0].equals(city)) {
                return new double[]{dbl(f[4]), dbl(f[5])};
            }
        }
        return new double[]{0, 0};
    }

    private static int star(String[] h) {
        return Integer.parseInt(h[3]);
    }

    /** suffix | name | bed | m² | floor of the product's room, or null. */
    private static String[] room(String[] h, String productId) {
        for (String room : ROOMS[star(h) >= 4 ? 1 : 0]) {
            String[] f = room.split("\\|");
            if (productId.startsWith(h[0] + "_" + f[0])) {
                return f;
            }
        }
        return null;
    }

    /** A night of the product: the hotel's base rate by star and room, paid ahead 10 less. */
    private static int price(String[] h, String productId) {
        int[] base = {0, 0, 199, 329, 699, 899};
        String[] room = room(h, productId);
        int p = base[star(h)] + (room != null && "02".equals(room[0]) ? (star(h) >= 4 ? 700 : 20) : 0)
                + (h[0].hashCode() & 3) * 10;
        return productId.endsWith("A") ? p - 10 : p;
    }

    static int minPrice(String[] h) {
        return price(h, h[0] + "_01A");
    }

    /** The product's name: its room's, and how it is paid. */
    private static String productName(String[] room, String productId) {
        return room[1] + (productId.endsWith("A") ? "(在线付)" : "(到店付)");
    }

    private static int breakfast(String productId) {
        return productId.endsWith("A") ? 2 : 0;
    }

    private static int nights(Order o) {
        return (int) ChronoUnit.DAYS.between(o.checkIn, o.checkOut);
    }

    private static double total(Order o) {
        return (double) price(hotel(o.hotelId), o.productId) * nights(o) * o.quantity;
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private static double dbl(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180;
        double a = 0.5 - Math.cos((lat2 - lat1) * p) / 2
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * (1 - Math.cos((lng2 - lng1) * p)) / 2;
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
