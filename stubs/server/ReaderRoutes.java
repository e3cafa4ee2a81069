package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

/**
 * Stand-in endpoints of the novel reader (com.zennora.reader) and of the app's month-card calls: a
 * small store (the column ROOT with its categories, books, volumes and chapters, some chapters VIP
 * and one locked up), its home page and banner, search by title or author, hot searches, chapter
 * lists and texts, the ways to buy, the month cards, the orders and their cancelling, and the month
 * card's remaining time and records. The web CMS paths the portal answers too (getNodeList,
 * getContentList, getBannerRecommendInfo, MonthCardRemain) are answered here for this store's nodes
 * and by PortalRoutes otherwise, so this module registers after it.
 * <p>
 * Billing stays in force: orders are kept per user (header accessToken) in the state "reader.orders"
 * and start unpaid (placeOrder, which the pay module's order call makes); only {@link #pay} marks one
 * paid, and only the tests call it. A VIP chapter is paid for a user when a paid order of theirs
 * holds its product code ("chapter:" + infoId) or their month card (the portal's state
 * "portal.monthCards", which a paid "month:" + months order extends) still runs; its text is given
 * out only then.
 */
public class ReaderRoutes implements StubServer.Module {

    /** The novel column (the app's NODE_NOVEL), whose children are the categories. */
    public static final String ROOT = "2001";

    /** category id | name */
    static final String[] CATEGORIES = {"c1|玄幻奇幻", "c2|都市言情", "c3|历史军事"};

    /** book id | category | name | author | status (30 连载中, 50 已完结) | intro */
    static final String[] BOOKS = {
            "b1|c1|青云剑歌|林远舟|30|少年入青云山门，一柄旧剑，一路问道。",
            "b2|c1|星海归途|苏晚晴|50|星舰迷航千年，归乡之路从一颗无名星开始。",
            "b3|c2|长街灯火|林远舟|30|老城长街上的一家小书店和几位常客。",
            "b4|c2|雨巷来信|顾北辰|50|一封迟到二十年的信，把两个人带回江南雨巷。",
            "b5|c3|烽烟千里|陈墨|30|边关小卒从烽火台走向千里沙场。",
    };

    /**
     * book id | volume name | chapters, each "name:flags" with flags v (VIP) and l (locked up).
     */
    static final String[] VOLUMES = {
            "b1|初入青云|拜师:,试剑:,夜读:v,下山:v",
            "b1|剑指苍穹|初战:v,禁地:vl,归来:v",
            "b2|归途|无名星:,旧信标:,返航:v",
            "b3|长街|开张:,常客:,打烊:",
            "b4|雨巷|来信:,寻人:v",
            "b5|烽火台|守夜:,出关:v",
    };

    /** The home page sections: section id | name | its books. */
    static final String[] SECTIONS = {ROOT + "-s1|热门推荐|b1,b2,b3,b4,b5", ROOT + "-s2|精品完结|b2,b4,b5",
            ROOT + "-s3|都市生活|b3,b4,b1,b2", ROOT + "-s4|新书速递|b5,b1,b3", ROOT + "-s5|猜你喜欢|b4,b2,b5,b3"};

    static final String CHAPTER_PRICE = "0.10";
    static final String[] MONTH_CARDS = {"1|包月1个月|15.00", "3|包月3个月|40.00"};
    static final long DAY = 24L * 3600 * 1000;

    @Override
    public void register(StubServer s) {
        s.route("/node/getBookHomePage", r -> ok(list(ROOT.equals(r.param("nodeId")) ? homePage(r) : new ArrayList<>())));
        shared(s, "/appFrontEnd/v2/info/getBannerRecommendInfo", r -> (ROOT + "-banner").equals(r.param("nodeId")), r -> ok(map(
                "infos", Arrays.asList(banner("b1"), banner("b3")),
                "adPostion", Arrays.asList(map("advertOrder", 2)))));
        s.route("/node/hotSearchList", r -> ok(Arrays.asList(hot("b1"), hot("b4"), hot("b5"))));
        s.route("/node/queryByBookNameOrAuthor", r -> ok(search(r, r.param("searchName", ""))));
        shared(s, "/appFrontEnd/v2/node/getNodeList", r -> isNode(r.param("nodeId", "")), r -> ok(children(r)));
        s.route("/node/getNodeDetailInfo", r -> {
            String[] book = book(r.param("nodeId", ""));
            return book == null ? fail("没有这本书") : ok(bookNode(r, book));
        });
        s.route("/ecommerce/getBookChapter", r -> ok(list(chapters(s, r, r.param("nodeId", ""), true))));
        shared(s, "/appFrontEnd/v2/info/getContentList", r -> book(r.param("nodeId", "").split("-")[0]) != null,
                r -> ok(list(chapters(s, r, r.param("nodeId", ""), false))));
        s.route("/novel/chapter.json", r -> content(s, r, r.param("infoId", "")));
        s.route("/ecommerce/getBookProductList", r -> ok(products(s, r, r.param("infoId", ""))));
        s.route("/ecommerce/getMonthCardInfo", r -> {
            List<Object> cards = new ArrayList<>();
            for (String c : MONTH_CARDS) {
                String[] f = c.split("\\|");
                cards.add(map("productCode", "month:" + f[0], "productName", f[1], "price", f[2]));
            }
            return ok(cards);
        });
        s.route("/ecommerce/getPayBookList", r -> ok(page(orderedBooks(s, r), r)));
        s.route("/ecommerce/getOrderList", r -> ok(page(bookOrders(s, r, r.param("nodeId", "")), r)));
        s.route("/ecommerce/cancelOrder", r -> cancel(s, r.param("orderId", "")));
        StubServer.Route remain = s.routeAt("/ecommerce/MonthCardRemain");
        s.route("/ecommerce/MonthCardRemain", r -> remain(s, r, remain));
        s.route("/ecommerce/getPayMonthCardList", r -> ok(page(monthOrders(s, r), r)));
        s.route("/reader/cover.png", r -> cover(r.param("id", "")));
    }

    /**
     * A path another module answers too (the portal's web CMS): the requests this store's nodes
     * make are answered here, the others by the route registered before.
     */
    static void shared(StubServer s, String path, Predicate<StubServer.Request> mine, StubServer.Route own) {
        StubServer.Route other = s.routeAt(path);
        s.route(path, r -> mine.test(r) || other == null ? own.handle(r) : other.handle(r));
    }

    static boolean isNode(String id) {
        for (String section : SECTIONS) {
            if (section.startsWith(id + "|")) {
                return true;
            }
        }
        return ROOT.equals(id) || category(id) != null || book(id) != null;
    }

    /** A book cover: a plain picture in a colour of its own per book. */
    static StubServer.Reply cover(String id) throws Exception {
        BufferedImage picture = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        int colour = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.4f, 0.8f).getRGB();
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 40; y++) {
                picture.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new StubServer.Reply(200, "image/png", png.toByteArray());
    }

    // ---- orders (billing) ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(StubServer s) {
        return s.state("reader.orders", ArrayList::new);
    }

    /** The user a request is for: its accessToken header ("" without one). */
    static String user(StubServer.Request r) {
        String token = r.header("accessToken");
        return token == null ? "" : token.trim();
    }

    /**
     * Places an unpaid order of the user (token, "" for none) for the product codes (comma
     * separated, as EventNovelPay carries them) at the price, as the pay module's order call does;
     * returns its orderId.
     */
    public static String placeOrder(StubServer s, String token, String productCodes, String price) {
        synchronized (s) {
            List<Map<String, Object>> orders = orders(s);
            String orderId = "R" + (orders.size() + 1);
            List<String> codes = Arrays.asList(productCodes.split(","));
            String first = codes.get(0);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", orderId);
            order.put("orderCode", "NO" + (20240001 + orders.size()));
            order.put("user", token == null ? "" : token);
            order.put("productCodes", codes);
            order.put("price", price);
            order.put("orderState", "0");
            order.put("orderTime", System.currentTimeMillis());
            if (first.startsWith("month:")) {
                order.put("months", Integer.parseInt(first.substring(6)));
                order.put("orderTitle", "小说包月" + first.substring(6) + "个月");
            } else {
                String bookId = first.substring("chapter:".length()).split("-")[0];
                order.put("nodeId", bookId);
                order.put("orderTitle", book(bookId)[2] + " " + codes.size() + "章");
            }
            orders.add(order);
            return orderId;
        }
    }

    /**
     * Marks the order paid, as the payment provider would; a month card then runs from the end of
     * the user's card (kept in the portal's state "portal.monthCards", token to {productId, endDate}).
     * Tests only.
     */
    public static void pay(StubServer s, String orderId) {
        synchronized (s) {
            Map<String, Object> order = order(s, orderId);
            order.put("orderState", "2");
            if (order.containsKey("months")) {
                long start = Math.max(System.currentTimeMillis(), cardEnd(s, (String) order.get("user")));
                long end = start + (Integer) order.get("months") * 30 * DAY;
                order.put("startDate", start);
                order.put("endDate", end);
                cards(s).put((String) order.get("user"), map("productId", "month:" + order.get("months"), "endDate", end));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> cards(StubServer s) {
        return s.state("portal.monthCards", LinkedHashMap::new);
    }

    static Map<String, Object> order(StubServer s, String orderId) {
        for (Map<String, Object> o : orders(s)) {
            if (o.get("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The orders of the request's user. */
    static List<Map<String, Object>> orders(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders(s)) {
            if (user(r).equals(o.get("user"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    static long cardEnd(StubServer s, String token) {
        Map<String, Object> card = cards(s).get(token);
        return card == null ? 0 : ((Number) card.get("endDate")).longValue();
    }

    /** A chapter is paid for the user with a running month card or a paid order holding it. */
    static boolean paid(StubServer s, StubServer.Request r, String infoId) {
        if (cardEnd(s, user(r)) > System.currentTimeMillis()) {
            return true;
        }
        for (Map<String, Object> o : orders(s, r)) {
            if ("2".equals(o.get("orderState")) && ((List<?>) o.get("productCodes")).contains("chapter:" + infoId)) {
                return true;
            }
        }
        return false;
    }

    static Object cancel(StubServer s, String orderId) {
        Map<String, Object> order = order(s, orderId);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!"0".equals(order.get("orderState"))) {
            return fail("订单已支付或已取消，不能取消");
        }
        order.put("orderState", "1");
        return ok(map("orderId", orderId, "orderState", "1"));
    }

    static List<Object> orderedBooks(StubServer s, StubServer.Request r) {
        List<Object> books = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> o : orders(s, r)) {
            Object bookId = o.get("nodeId");
            if (bookId != null && !seen.contains(bookId)) {
                seen.add(bookId);
                String[] b = book((String) bookId);
                books.add(map("nodeId", b[0], "nodeTitle", b[2], "iconUrl", cover(r, b[0]), "authorname", b[3],
                        "bookType", category(b[1]), "allwords", words(b[0]), "countChapter", String.valueOf(chapterCount(b[0])),
                        "metaDescription", b[5], "fromTime", "", "fromChannel", ""));
            }
        }
        return books;
    }

    static List<Object> bookOrders(StubServer s, StubServer.Request r, String bookId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders(s, r)) {
            if (bookId.equals(o.get("nodeId"))) {
                list.add(map("orderId", o.get("orderId"), "orderCode", o.get("orderCode"), "orderTitle", o.get("orderTitle"),
                        "orderState", o.get("orderState"), "price", o.get("price"), "orderTime", o.get("orderTime")));
            }
        }
        return list;
    }

    static List<Object> monthOrders(StubServer s, StubServer.Request r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders(s, r)) {
            if (o.containsKey("months")) {
                list.add(map("orderName", o.get("orderTitle"), "orderId", o.get("orderId"), "orderCode", o.get("orderCode"),
                        "orderState", o.get("orderState"), "productId", "month:" + o.get("months"),
                        "orderTotalPrice", String.valueOf(Math.round(Double.parseDouble((String) o.get("price")) * 100)),
                        "startDate", o.containsKey("startDate") ? String.valueOf(o.get("startDate")) : null,
                        "endDate", o.containsKey("endDate") ? String.valueOf(o.get("endDate")) : null,
                        "createDate", String.valueOf(o.get("orderTime"))));
            }
        }
        return list;
    }

    /**
     * MonthCardRemain: the portal's answer (the user's card, or none), with the card's end as
     * validDate and the time left, which the month-card screen reads.
     */
    @SuppressWarnings("unchecked")
    static Object remain(StubServer s, StubServer.Request r, StubServer.Route portal) throws Exception {
        Object answer = portal != null ? portal.handle(r) : ok(cards(s).get(user(r)));
        Object data = answer instanceof Map ? ((Map<String, Object>) answer).get("data") : null;
        if (data instanceof Map) {
            Map<String, Object> card = new LinkedHashMap<>((Map<String, Object>) data);
            long end = ((Number) card.get("endDate")).longValue();
            long left = Math.max(0, end - System.currentTimeMillis());
            card.put("validDate", String.valueOf(end));
            card.put("time", map("days", String.valueOf(left / DAY), "hours", String.valueOf(left % DAY / 3600000),
                    "minutes", String.valueOf(left % 3600000 / 60000), "seconds", String.valueOf(left % 60000 / 1000)));
            ((Map<String, Object>) answer).put("data", card);
        }
        return answer;
    }

    // ---- the store ----

    static String[] book(String id) {
        for (String b : BOOKS) {
            if (b.startsWith(id + "|")) {
                return b.split("\\|");
            }
        }
        return null;
    }

    static String category(String id) {
        for (String c : CATEGORIES) {
            if (c.startsWith(id + "|")) {
                return c.split("\\|")[1];
            }
        }
        return null;
    }

    /** The volumes of a book: [volume id, name, chapters]. */
    static List<String[]> volumes(String bookId) {
        List<String[]> list = new ArrayList<>();
        for (String v : VOLUMES) {
            String[] f = v.split("\\|");
            if (f[0].equals(bookId)) {
                list.add(new String[]{bookId + "-v" + (list.size() + 1), f[1], f[2]});
            }
        }
        return list;
    }

    /** A chapter: [infoId, name, flags, volume id], found by its id ("b1-v2-3"). */
    static String[] chapter(String infoId) {
        String[] parts = infoId.split("-");
        if (parts.length != 3 || book(parts[0]) == null) {
            return null;
        }
        for (String[] v : volumes(parts[0])) {
            if (v[0].equals(parts[0] + "-" + parts[1])) {
                String[] cs = v[2].split(",");
                int n = Integer.parseInt(parts[2]) - 1;
                return n < 0 || n >= cs.length ? null : new String[]{infoId, cs[n].split(":")[0], cs[n].split(":", -1)[1], v[0]};
            }
        }
        return null;
    }

    static int chapterCount(String bookId) {
        int n = 0;
        for (String[] v : volumes(bookId)) {
            n += v[2].split(",").length;
        }
        return n;
    }

    static String words(String bookId) {
        return String.valueOf(chapterCount(bookId) * 3000 + 8000);
    }

    static boolean hasVip(String bookId) {
        for (String[] v : volumes(bookId)) {
            if (v[2].contains(":v")) {
                return true;
            }
        }
        return false;
    }

    static String cover(StubServer.Request r, String id) {
        return "http://" + r.header("Host") + "/reader/cover.png?id=" + id;
    }

    static Map<String, Object> attr(String code, String value) {
        return map("fieldCode", code, "attributeValue", value);
    }

    static Map<String, Object> bookNode(StubServer.Request r, String[] b) {
        return map("nodeId", b[0], "nodeName", b[2], "parentId", b[1], "nodeType", "book", "templetClass", "3", "nodeAttr", Arrays.asList(
                attr("coverurl", cover(r, b[0])), attr("authorname", b[3]), attr("bookType", category(b[1])),
                attr("allwords", words(b[0])), attr("intro", b[5]), attr("countChapter", String.valueOf(chapterCount(b[0]))),
                attr("status", b[4]), attr("vipstatus", hasVip(b[0]) ? "1" : "-1")));
    }

    static Map<String, Object> list(List<?> data) {
        return map("totalCount", data == null ? 0 : data.size(), "data", data);
    }

    /** The home page: five sections of books, then the banner node (type "b"). */
    static List<Object> homePage(StubServer.Request r) {
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < SECTIONS.length; i++) {
            String[] f = SECTIONS[i].split("\\|");
            data.add(map("nodeId", f[0], "nodeName", f[1], "nodeType", "a", "childrens", sectionBooks(r, f[0])));
        }
        data.add(map("nodeId", ROOT + "-banner", "nodeName", "轮播", "nodeType", "b", "childrens", new ArrayList<>()));
        return data;
    }

    /** The books of a home page section, or null for another node. */
    static List<Object> sectionBooks(StubServer.Request r, String sectionId) {
        for (String section : SECTIONS) {
            String[] f = section.split("\\|");
            if (f[0].equals(sectionId)) {
                List<Object> books = new ArrayList<>();
                for (String id : f[2].split(",")) {
                    Map<String, Object> node = bookNode(r, book(id));
                    node.put("parentId", sectionId);
                    books.add(node);
                }
                return books;
            }
        }
        return null;
    }

    static Object banner(String bookId) {
        String[] b = book(bookId);
        return map("infoTitle", b[2], "infoAttr", Arrays.asList(attr("parentId", b[1]), attr("nodeId", b[0]),
                attr("banner_img", "banner/" + b[0] + ".png")));
    }

    static String hot(String bookId) {
        String[] b = book(bookId);
        return b[2] + "%" + b[0] + "%" + b[1];
    }

    /** Books whose name or author holds the typed text. */
    static List<Object> search(StubServer.Request r, String text) {
        List<Object> found = new ArrayList<>();
        for (String line : BOOKS) {
            String[] b = line.split("\\|");
            if (!text.isEmpty() && (b[2].contains(text) || b[3].contains(text))) {
                Map<String, Object> node = bookNode(r, b);
                found.add(map("nodeWithNodeAttribute", map("node", map("nodeId", b[0], "nodeName", b[2]),
                        "nodeAttributes", node.get("nodeAttr")), "nodeInfo", map("parentNodeId", b[1])));
            }
        }
        return found;
    }

    /** The children of a node: categories of ROOT, books of a category or section, volumes of a book. */
    static Object children(StubServer.Request r) {
        String nodeId = r.param("nodeId", "");
        List<Object> all = new ArrayList<>();
        if (ROOT.equals(nodeId)) {
            for (String c : CATEGORIES) {
                String[] f = c.split("\\|");
                all.add(map("nodeId", f[0], "nodeName", f[1], "parentId", ROOT, "nodeType", "category"));
            }
        } else if (category(nodeId) != null) {
            for (String line : BOOKS) {
                String[] b = line.split("\\|");
                if (b[1].equals(nodeId)) {
                    all.add(bookNode(r, b));
                }
            }
        } else if (sectionBooks(r, nodeId) != null) {
            all.addAll(sectionBooks(r, nodeId));
        } else if (book(nodeId) != null) {
            for (String[] v : volumes(nodeId)) {
                all.add(map("nodeId", v[0], "nodeName", v[1], "parentId", nodeId, "nodeType", "volume"));
            }
        }
        return list(page(all, r));
    }

    /** The page pageIndex (from 1) of pageLength items; null past the last page. */
    static List<Object> page(List<Object> all, StubServer.Request r) {
        int index = Math.max(1, r.intParam("pageIndex", 1));
        int length = Math.max(1, r.intParam("pageLength", 20));
        int from = (index - 1) * length;
        if (from >= all.size() && index > 1) {
            return null;
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + length, all.size())));
    }

    /** The chapters of a volume; logged in with price and paid state, else with vipflag among the attributes. */
    static List<Object> chapters(StubServer s, StubServer.Request r, String volumeId, boolean login) {
        List<Object> list = new ArrayList<>();
        String bookId = volumeId.split("-")[0];
        for (String[] v : volumes(bookId)) {
            if (!v[0].equals(volumeId)) {
                continue;
            }
            String[] cs = v[2].split(",");
            for (int i = 0; i < cs.length; i++) {
                String infoId = volumeId + "-" + (i + 1);
                String flags = cs[i].split(":", -1)[1];
                String vip = flags.contains("v") ? "1" : "0";
                String turnUrl = "https://portal.example/wifiapps/novel/chapter.json?infoId=" + infoId;
                String title = "第" + (i + 1) + "章 " + cs[i].split(":")[0];
                if (login) {
                    list.add(map("infoId", infoId, "infoTitle", title, "turnUrl", turnUrl, "vipflag", vip,
                            "lockUpFlag", flags.contains("l") ? "1" : "0", "paid", "1".equals(vip) && paid(s, r, infoId),
                            "price", CHAPTER_PRICE));
                } else {
                    list.add(map("infoId", infoId, "infoTitle", title, "turnUrl", turnUrl,
                            "infoAttr", Arrays.asList(attr("vipflag", vip))));
                }
            }
        }
        return list;
    }

    /** A chapter text: free, or VIP and paid; never a locked-up one. */
    static Object content(StubServer s, StubServer.Request r, String infoId) {
        String[] c = chapter(infoId);
        if (c == null || c[2].contains("l")) {
            return map("returnCode", 2, "returnMsg", "章节不存在或已下架");
        }
        if (c[2].contains("v") && !paid(s, r, infoId)) {
            return map("returnCode", 1, "returnMsg", "本章为收费章节，请购买后阅读");
        }
        String name = book(infoId.split("-")[0])[2];
        StringBuilder text = new StringBuilder();
        for (int p = 1; p <= 12; p++) {
            text.append(name).append("·").append(c[1]).append("，第").append(p)
                    .append("段。夜色渐深，长街上的灯一盏盏亮起来，他把这一段路慢慢走完，心里想着明天要做的事。\n");
        }
        return map("returnCode", 0, "returnMsg", "成功", "result", map("content", map("content", text.toString())));
    }

    /**
     * The ways to buy from a chapter (infoId, which names its volume) on: this chapter, the next unpaid
     * VIP chapters (up to 10), all unpaid VIP chapters of the volume.
     */
    static List<Object> products(StubServer s, StubServer.Request r, String infoId) {
        List<String> vip = new ArrayList<>();
        String volumeId = infoId.substring(0, Math.max(0, infoId.lastIndexOf('-')));
        String bookId = volumeId.split("-")[0];
        for (String[] v : volumes(bookId)) {
            if (v[0].equals(volumeId)) {
                String[] cs = v[2].split(",");
                for (int i = 0; i < cs.length; i++) {
                    String flags = cs[i].split(":", -1)[1];
                    if (flags.contains("v") && !flags.contains("l") && !paid(s, r, volumeId + "-" + (i + 1))) {
                        vip.add(volumeId + "-" + (i + 1));
                    }
                }
            }
        }
        List<Object> products = new ArrayList<>();
        int at = vip.indexOf(infoId);
        if (at < 0) {
            return products;
        }
        products.add(product("1", vip.subList(at, at + 1)));
        List<String> next = vip.subList(at, Math.min(at + 10, vip.size()));
        if (next.size() > 1) {
            products.add(product(String.valueOf(next.size()), next));
        }
        products.add(product("00", vip));
        return products;
    }

    static Object product(String name, List<String> chapters) {
        List<String> codes = new ArrayList<>();
        for (String c : chapters) {
            codes.add("chapter:" + c);
        }
        String price = String.format(Locale.ROOT, "%.2f", chapters.size() * Double.parseDouble(CHAPTER_PRICE));
        return map("name", name, "price", price, "productCodes", codes);
    }
}
