package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.map;
import static server.StubServer.ok;

/**
 * Stand-in for the services the app's start and shell call (com.garrenor.ApiService):
 * the remote menu switches (menuControl: every entry shown but those in the state
 * {@code shell.hidden}, e.g. "I_MF"), the entries' badge texts (iconPattern, state {@code shell.icons}),
 * the portal's column ids (initParam), the banners of a banner place (banner: state
 * {@code appCtrl.banners}, place = advPositionId, else bannerId; the splash's film offer, place 9999,
 * is there from the start), the H5 bundle list (file/list.do; the bundles: H5Routes), the newest app version (getVersion.do:
 * state {@code shell.version}, default 1.0, with its update kind and a package served here), the home
 * tab's news (indexNews, as many as asked) and a partner site's session code for a signed-in token
 * (getSessionCode).
 * The train's portal: trainInfo answers the train whose network the phone is on (state
 * {@code wifi.trainNo}, default G1; "" plays a network that is not a train's); requestInternet opens
 * the internet for a phone (300 MB, traffic kept in KB in {@code wifi.phones}); getAccessInfo reports
 * a phone's traffic used, allowed and left; addExtraFlow adds 100 MB, at most three times per phone,
 * which getAccessInfo then reports. Pictures are served at this server's own address (Glide does not
 * follow app.server).
 */
public class ShellRoutes implements StubServer.Module {

    static final String[] MENU = {"I_R", "I_N", "I_A", "I_HA", "I_C", "I_HO", "I_T", "I_M", "I_CA", "I_B",
            "I_SKB", "I_CS", "I_XCYX", "I_S", "I_MF"};
    static final int ALLOWED_KB = 300 * 1024;
    static final int EXTRA_KB = 100 * 1024;
    static final int MAX_EXTRA = 3;

    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        banners().put("9999", new ArrayList<>(Arrays.asList(banner(s.url(), "9999", 1, "https://m.filmfly.cn/ven1039/movie/playing", "2"))));
        s.route("/appCtrl/menuControl", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String k : MENU) {
                data.put(k, hidden().contains(k) ? "0" : "1");
            }
            return map("status", "0", "timestamp", String.valueOf(System.currentTimeMillis()), "data", data);
        });
        s.route("/appCtrl/iconPattern", r -> map("status", 0, "timestamp", System.currentTimeMillis(),
                "data", icons()));
        s.route("/appCtrl/initParam", r -> map("status", "0", "timestamp", String.valueOf(System.currentTimeMillis()),
                "data", map("NODE_NOVEL", "2001", "NODE_HOTEL", "2002", "NODE_NEWS", "1300")));
        s.route("/appCtrl/banner", r -> map("status", 0, "timestamp", System.currentTimeMillis(),
                "data", map("banners", banners().getOrDefault(r.param("advPositionId", r.param("bannerId", "")),
                        new ArrayList<>()))));
        s.route("/file/list.do", r -> {
            List<Object> bundles = new ArrayList<>();
            String[] names = {"common", "novel", "film", "apply", "hotel"};
            for (int i = 0; i < names.length; i++) {
                bundles.add(map("id", i + 1, "name", names[i], "type", i, "ctype", 0,
                        "htmlFile", own(r) + "/h5/" + names[i] + ".zip", "htmlFileMD5", ""));
            }
            return ok(bundles);
        });
        s.route("/appversion/getVersion.do", r -> ok(map("version", s.state("shell.version", () -> "1.0"),
                "statue", s.state("shell.versionStatue", () -> 1), "uploadUrl", own(r) + "/download/app.apk")));
        s.route("/download/app.apk", r -> {
            byte[] file = new byte[r.intParam("size", 300 * 1024)];
            for (int i = 0; i < file.length; i++) {
                file[i] = (byte) (i * 31);
            }
            return new StubServer.Reply(200, "application/vnd.android.package-archive", file);
        });
        s.route("/info/indexNews", r -> {
            List<Object> news = new ArrayList<>();
            int length = r.intParam("length", 10);
            long now = System.currentTimeMillis();
            for (int i = 1; i <= length; i++) {
                news.add(map("infoId", "N" + i, "infoTitle", "铁路资讯第" + i + "条", "fromTime", String.valueOf(now - i * 3600000L),
                        "turnUrl", own(r) + "/news/" + i + ".html",
                        "infoAttr", Arrays.asList(map("fieldCode", "picture", "attributeValue",
                                own(r) + "/appService/adImage.png?id=news-" + i))));
            }
            return map("status", 0, "timestamp", now, "data", map("totalCount", length, "imgurl", "", "data", news));
        });
        s.route("/oauth2/getSessionCode", r -> {
            String token = r.param("AccessToken", "");
            return token.isEmpty() ? map("status", 1, "message", "未登录", "data", null)
                    : map("status", 0, "message", "成功", "data", "C" + Integer.toHexString((r.param("appid", "") + token).hashCode()));
        });

        s.route("/cms/app/trainInfo", r -> {
            String train = s.state("wifi.trainNo", () -> "G1");
            return train.isEmpty() ? map("stateId", 1, "map", null)
                    : map("stateId", 0, "map", map("trainNo", Arrays.asList(train)));
        });
        s.route("/cms/app/requestInternet", r -> {
            String phone = r.param("phone", "");
            if (s.state("wifi.trainNo", () -> "G1").isEmpty()) {
                return map("state", "1", "msg", "不在列车网络中");
            }
            if (phone.isEmpty()) {
                return map("state", "2", "msg", "手机号为空");
            }
            Map<String, Object> p = phones().computeIfAbsent(phone, k -> new LinkedHashMap<>(map("used", 0, "allowed", ALLOWED_KB, "added", 0)));
            p.put("mac", r.param("mac"));
            p.put("ip", r.param("ip"));
            return map("state", "0", "msg", "开通成功");
        });
        s.route("/cms/app/getAccessInfo", r -> {
            Map<String, Object> p = phones().get(r.param("phone", ""));
            return p == null ? map("stateId", 1, "data", null) : map("stateId", 0, "data", map("result", traffic(p)));
        });
        s.route("/cms/api/addExtraFlow", r -> {
            Map<String, Object> p = phones().get(r.param("phone", ""));
            if (p == null) {
                return map("errorMsg", "请先连接列车网络", "map", null);
            }
            int added = (Integer) p.get("added");
            if (added >= MAX_EXTRA) {
                return map("errorMsg", "流量添加已达" + MAX_EXTRA + "次，无法再次添加", "map", null);
            }
            p.put("added", added + 1);
            p.put("allowed", (Integer) p.get("allowed") + EXTRA_KB);
            return map("errorMsg", "", "map", map("COUNT", Arrays.asList(added + 1), "MAX_COUNT", Arrays.asList(MAX_EXTRA),
                    "INFO", Arrays.asList(map("result", traffic(p)))));
        });
    }

    private static Map<String, Object> traffic(Map<String, Object> p) {
        int used = (Integer) p.get("used");
        int allowed = (Integer) p.get("allowed");
        return map("usedBytes", used, "allowBytes", allowed, "overBytes", allowed - used);
    }

    /** A banner of a place, its picture served here, opening url (type "2": a partner site wanting a session code). */
    public static Map<String, Object> banner(String own, String place, int i, String url, String type) {
        return map("bannerItemId", place + "-" + i, "bannerTitle", "横幅" + place + "-" + i,
                "bannerImgUrl", own + "/appService/adImage.png?id=banner-" + place + "-" + i, "bannerTurnUrl", url, "bannerType", type);
    }

    private static String own(StubServer.Request r) {
        return "http://" + r.header("Host");
    }

    /** The phones whose internet is open on the train: phone to used, allowed (KB) and adds made. */
    public static Map<String, Map<String, Object>> phones(StubServer s) {
        return s.state("wifi.phones", LinkedHashMap::new);
    }

    private Map<String, Map<String, Object>> phones() {
        return phones(s);
    }

    /** Banners by banner place. */
    public static Map<String, List<Object>> banners(StubServer s) {
        return s.state("appCtrl.banners", LinkedHashMap::new);
    }

    private Map<String, List<Object>> banners() {
        return banners(s);
    }

    private Set<String> hidden() {
        return s.state("shell.hidden", LinkedHashSet::new);
    }

    private Map<String, Object> icons() {
        return s.state("shell.icons", () -> new LinkedHashMap<>(map("I_B", "新", "I_MF", "热", "I_M", "惠")));
    }
}
