package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the content portal (com.garrenor's channels): the web CMS's channel tree
 * (getNodeList), content lists (getContentList), banners (getBannerRecommendInfo), the on-train
 * server's channel roots (rootNodes), sub-channels
 * (listSubNodesPage) and the apps groups' contents (listInfosPage; the film channel's
 * listNodesAndInfosPage and the video module's nodes are VideoRoutes') and the novel month card
 * (MonthCardRemain). The home screen's news strip and the partner film site's session code are
 * ShellRoutes'.
 *
 * The web tree (templetClass: 5 home, 1 news, 2 films, 3 novels, 4 apps, 7 hotel, 13 travel; node
 * types b banner, r recommended, n normal, v video) is the table {@link #NODES}; each normal,
 * video or recommended node lists {@link #count} items of its template, paged by pageIndex (from
 * 1) and pageLength; the novels' tabs are the novel store's categories ({@link ReaderRoutes},
 * which lists their books as sub-nodes), an apps node lists its app groups with their apps. A
 * banner node gives three banners, placed by the advert position asked for. On the train, the
 * film root {@link VideoRoutes#FILM_ROOT} has VideoRoutes' two sub-channels and the apps root
 * {@link #TRAIN_APPS} two groups of apps on the train's server.
 *
 * The web CMS's three calls go through the gateway, which refuses a token the account service
 * does not hold with HTTP 401 (see {@link #gateway}).
 *
 * Month cards are read from the state "portal.monthCards" (user token to {productId, endDate}),
 * which the purchase stores and tests may fill.
 */
public class PortalRoutes implements StubServer.Module {

    public static final String TRAIN_APPS = "6000";

    /** nodeId | parentId | name | templetClass | nodeType | alias. */
    static final String[] NODES = {
            "100|0|首页|5|n|常用",
            "101|100|首页轮播|5|b|",
            "102|100|为你推荐|5|r|",
            "103|100|常用|5|n|",
            "200|0|资讯|1|n|新闻资讯",
            "201|200|资讯轮播|1|b|",
            "202|200|资讯推荐|1|r|",
            "203|200|要闻|1|n|",
            "204|200|旅游|1|n|",
            "205|200|视频|1|v|",
            "300|0|影视|2|n|",
            "301|300|影视轮播|2|b|",
            "400|0|小说|3|n|",
            "401|400|小说轮播|3|b|",
            "500|0|应用|4|n|",
            "501|500|应用轮播|4|b|",
            "510|500|常用应用|4|n|出行必备",
            "520|500|小游戏|4|n|车上解闷",
            "700|0|酒店|7|n|",
            "1300|0|出行|13|n|",
    };

    /** Items a list node holds: enough for two pages of 20 and a part. */
    static int count(String nodeId) {
        return "510".equals(nodeId) ? 25 : "520".equals(nodeId) ? 12 : 45;
    }

    @Override
    public void register(StubServer s) {
        String host = s.url();
        Map<String, String[]> nodes = new LinkedHashMap<>();
        for (String row : NODES) {
            String[] f = row.split("\\|", -1);
            nodes.put(f[0], f);
        }
        // the novels' tabs: the novel store's categories, whose books ReaderRoutes lists
        for (String c : ReaderRoutes.CATEGORIES) {
            String[] f = c.split("\\|");
            nodes.put(f[0], new String[]{f[0], "400", f[1], "3", "n", ""});
        }

        s.route("/appFrontEnd/v2/node/getNodeList", gateway(s, r -> {
            String id = r.param("nodeId", "0");
            List<Map<String, Object>> all = new ArrayList<>();
            if ("0".equals(id)) {
                for (String[] n : nodes.values()) {
                    if ("0".equals(n[1])) {
                        all.add(node(host, nodes, n, true));
                    }
                }
            } else if ("500".equals(id)) {
                for (String[] n : nodes.values()) {
                    if ("500".equals(n[1]) && "n".equals(n[4])) {
                        all.add(node(host, nodes, n, false));
                    }
                }
            }
            return StubServer.ok(StubServer.map("data", page(all, r), "totalCount", String.valueOf(all.size())));
        }));

        s.route("/appFrontEnd/v2/info/getContentList", gateway(s, r -> {
            String id = r.param("nodeId", "");
            List<Map<String, Object>> all = new ArrayList<>();
            if (nodes.containsKey(id) && !"b".equals(nodes.get(id)[4])) {
                for (int i = 1; i <= count(id); i++) {
                    all.add(content(host, nodes.get(id), i));
                }
            }
            return StubServer.ok(StubServer.map("data", page(all, r), "imgurl", host + "/portal/img/",
                    "totalCount", String.valueOf(all.size())));
        }));

        s.route("/appFrontEnd/v2/info/getBannerRecommendInfo", gateway(s, r -> {
            String id = r.param("nodeId", "");
            List<Map<String, Object>> banners = new ArrayList<>();
            if (nodes.containsKey(id) && "b".equals(nodes.get(id)[4])) {
                for (int i = 1; i <= 3; i++) {
                    banners.add(info(host, id + "b" + i, nodes.get(id)[2] + " " + i, "1", id,
                            attr("banner_img", "banner" + id + "_" + i + ".png"), attr("link", host + "/portal/page/" + id + "b" + i + ".html")));
                }
            }
            return StubServer.ok(StubServer.map("data", banners, "imgurl", host + "/portal/img/",
                    "adPosition", list(StubServer.map("advertOrder", 2, "advertPositionId", r.param("advert_position_id", ""),
                            "advertPositionInfo", "", "advertType", "1"))));
        }));

        s.route("/cms/app/rootNodes", r -> {
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("attributes", StubServer.map(
                    "movie", list(StubServer.map("nodeId", VideoRoutes.FILM_ROOT, "nodeName", "车上影院", "nodeType", "n")),
                    "app", list(StubServer.map("nodeId", TRAIN_APPS, "nodeName", "车上应用", "nodeType", "n"))));
            return answer;
        });

        s.route("/cms/api/listSubNodesPage", r -> {
            String id = r.param("nodeId", "");
            List<Map<String, Object>> all = new ArrayList<>();
            if (VideoRoutes.FILM_ROOT.equals(id)) {
                all.add(nodePair(VideoRoutes.FILMS, id, "电影"));
                all.add(nodePair(VideoRoutes.SERIES, id, "剧集"));
            } else if (TRAIN_APPS.equals(id)) {
                all.add(nodePair("6001", id, "常用应用"));
                all.add(nodePair("6002", id, "车上游戏"));
            }
            return pairs("nodePairs", page(all, r), all.size());
        });

        // The on-train contents of the apps groups; the path is the video module's too, whose
        // nodes stay VideoRoutes'.
        StubServer.Route video = s.routeAt("/api/listInfosPage");
        s.route("/api/listInfosPage", r -> {
            String id = r.param("nodeId", "");
            List<Map<String, Object>> all = new ArrayList<>();
            if (!"6001".equals(id) && !"6002".equals(id)) {
                return video != null ? video.handle(r) : pairs("infoPairs", all, 0);
            } else {
                for (int i = 1; i <= 6; i++) {
                    String infoId = id + i;
                    all.add(StubServer.map("info", StubServer.map("infoId", Long.parseLong(infoId),
                            "infoTitle", ("6001".equals(id) ? "车上应用 " : "车上游戏 ") + i, "infoContent", "",
                            "nodeId", Long.parseLong(id), "fromTime", 1546300800000L),
                            "pair", StubServer.map("img_s", pairValue("/portal/img/app" + infoId + ".png"),
                                    "packageName", pairValue("com.train.app" + infoId))));
                }
            }
            return pairs("infoPairs", page(all, r), all.size());
        });

        s.route("/ecommerce/MonthCardRemain", r -> {
            String token = r.header("accessToken");
            if (token == null || token.trim().isEmpty()) {
                Map<String, Object> answer = StubServer.fail("未登录");
                answer.put("code", "UNAUTHORIZED");
                return answer;
            }
            Map<String, Map<String, Object>> cards = s.state("portal.monthCards", LinkedHashMap::new);
            Map<String, Object> card = cards.get(token);
            boolean valid = card != null && ((Number) card.get("endDate")).longValue() > System.currentTimeMillis();
            Map<String, Object> answer = StubServer.ok(valid ? card : null);
            answer.put("timestamp", System.currentTimeMillis());
            return answer;
        });
    }

    /**
     * The web gateway reads the token header x-access-token: a token the account service does not
     * hold (never issued, refreshed or logged out) is refused with HTTP 401; no token browses as a guest.
     */
    private static StubServer.Route gateway(StubServer s, StubServer.Route route) {
        return r -> {
            String token = r.header("x-access-token");
            Map<String, String> issued = s.state("account.tokens", LinkedHashMap::new);
            if (token == null || token.isEmpty() || issued.containsKey(token)) {
                return route.handle(r);
            }
            Map<String, Object> answer = StubServer.fail("accessToken无效或已过期，请重新登录");
            answer.put("code", "UNAUTHORIZED");
            return new StubServer.Reply(401, "application/json; charset=utf-8",
                    StubServer.GSON.toJson(answer).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        };
    }

    /** A web node, with its sub-nodes (for the menu) or its contents (for an app group). */
    private static Map<String, Object> node(String host, Map<String, String[]> nodes, String[] n, boolean withChildren) {
        List<Map<String, Object>> attrs = new ArrayList<>();
        if ("13".equals(n[3])) {
            attrs.add(attr("url", host + "/portal/travel/list.html"));
        }
        Map<String, Object> m = StubServer.map("nodeId", n[0], "nodeName", n[2], "templetClass", n[3], "nodeType", n[4],
                "parentId", n[1], "alias", n[5], "nodeAttr", attrs);
        if (withChildren) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (String[] c : nodes.values()) {
                if (c[1].equals(n[0])) {
                    children.add(node(host, nodes, c, true));
                }
            }
            m.put("childrens", children);
        } else {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (int i = 1; i <= count(n[0]); i++) {
                infos.add(content(host, n, i));
            }
            m.put("infos", infos);
            m.put("infoTotal", String.valueOf(infos.size()));
        }
        return m;
    }

    /** Item i of a list node n, of the node's template: three pictures for every third item. */
    static Map<String, Object> content(String host, String[] n, int i) {
        String id = n[0] + String.format("%03d", i);
        List<Map<String, Object>> attrs = new ArrayList<>();
        for (int k = 1; k <= (i % 3 == 0 ? 3 : 1); k++) {
            attrs.add(attr("img", "c" + id + "_" + k + ".png"));
        }
        attrs.add(attr("link", host + "/portal/page/" + id + ".html"));
        if ("4".equals(n[3])) {
            attrs.add(attr("packageName", "com.portal.app" + id));
        }
        return info(host, id, n[2] + " 第" + i + "条", n[3], n[0], attrs.toArray(new Map[0]));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(String host, String id, String title, String template, String nodeId, Map... attrs) {
        List<Map<String, Object>> a = new ArrayList<>();
        for (Map m : attrs) {
            a.add(m);
        }
        // one day apart, newest first
        return StubServer.map("infoId", id, "infoTitle", title, "infoContent", "", "templetClass", template,
                "nodeId", nodeId, "fromTime", 1546300800000L - (Long.parseLong(id.replaceAll("\\D", "")) % 1000) * 86400000L,
                "infoAttr", a);
    }

    private static Map<String, Object> attr(String code, String value) {
        return StubServer.map("fieldCode", code, "attributeValue", value);
    }

    private static Map<String, Object> pairValue(String value) {
        return StubServer.map("attribute", StubServer.map("attributeValue", value));
    }

    private static Map<String, Object> nodePair(String id, String parent, String name) {
        return StubServer.map("node", StubServer.map("nodeId", Long.parseLong(id), "nodeName", name,
                "parentId", Long.parseLong(parent), "nodeType", "NORMAL"),
                "pair", StubServer.map("img_l", pairValue("/portal/img/node" + id + ".png")));
    }

    /** The on-train server's answer: attributes {key: [page], total: [count]}. */
    private static Map<String, Object> pairs(String key, List<Map<String, Object>> page, int total) {
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("attributes", StubServer.map(key, list(page), "total", list(total)));
        return answer;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        for (T t : items) {
            l.add(t);
        }
        return l;
    }

    /** The page pageIndex (from 1) of pageLength items (20 when not asked). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, StubServer.Request r) {
        int length = Math.max(1, r.intParam("pageLength", 20));
        int from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * length;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + length, all.size())));
    }
}
