package server;

import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.map;

/**
 * Stand-in endpoints of the parking module (com.torlevio.ApiService), over a small table of car
 * parks and shared spaces around Beijing South, Beijing West, Beijing and Shanghai Hongqiao
 * stations: those within 3 km of a point (lal = "longitude latitude"), nearest first; a space's
 * details; the publicity list (paged, by distance when isSort); the honour board (sharers by the
 * number of spaces they share); favourites per user (header accessToken, state
 * "parking.favourites"). Answers: {status (0 success, -1 failure), message, data}.
 */
public class ParkingRoutes implements StubServer.Module {

    /** pid | address | latitude | longitude | standard (0 free, 1 per hour, 2 per use) | price | sharer | details | reason. */
    static final String[] SPACES = {
            "P001|北京南站地下停车场P1|39.8647|116.3779|1|8|张先生|B1层东区，24小时开放|出差期间车位空闲",
            "P002|车站路8号小区车位|39.8671|116.3802|2|20|李女士|地面车位，限高2米|白天上班车位空闲",
            "P003|永外大街共享车位|39.8690|116.3850|0|0|张先生|路边划线车位|方便邻里",
            "P004|陶然亭公园南门停车场|39.8785|116.3747|1|6|王先生|露天停车场，08:00-22:00|周末少用",
            "P005|北京西站南广场停车场|39.8931|116.3217|1|10|赵女士|地下二层|长期出差",
            "P006|莲花池东路小区车位|39.8972|116.3255|2|15|李女士|小区内固定车位|白天车位空闲",
            "P007|北京站东停车场|39.9026|116.4294|1|10|王先生|地面车位|夜间少用",
            "P008|虹桥站P9停车场|31.1932|121.3214|1|10|陈先生|P9停车楼三层|出差期间车位空闲",
            "P009|申虹路共享车位|31.1960|121.3250|0|0|陈先生|路边划线车位|方便旅客",
    };

    @Override
    public void register(StubServer s) {
        s.route("/pfparking/api/open/findplist", r -> {
            double[] at = point(r.param("lal", ""));
            if (at == null) {
                return answer(-1, "位置无效", null);
            }
            List<Map<String, Object>> near = new ArrayList<>();
            for (String[] p : byDistance(at)) {
                long d = distance(at, p);
                if (d <= 3000) {
                    near.add(map("pid", p[0], "address", p[1], "standard", Integer.parseInt(p[4]), "price", p[5],
                            "flag1", String.valueOf(d), "flag2", p[3], "flag3", p[2]));
                }
            }
            return answer(0, "成功", near);
        });
        s.route("/pfparking/api/open/findpinfo", r -> {
            String[] p = space(r.param("pid", ""));
            if (p == null) {
                return answer(-1, "车位不存在", null);
            }
            long updated = System.currentTimeMillis() - (Integer.parseInt(p[0].substring(1)) * 86400000L);
            return answer(0, "成功", map("parkInfo", map("pid", p[0], "uid", p[6], "address", p[1], "details", p[7],
                    "sharingReasons", p[8], "price", p[5], "updateTime", updated / 60000 * 60000)));
        });
        s.route("/pfparking/api/collection/save", r -> {
            String user = user(r);
            if (user == null || space(r.param("pid", "")) == null) {
                return answer(-1, user == null ? "请先登录" : "车位不存在", null);
            }
            favourites(s, user).add(r.param("pid"));
            return answer(0, "收藏成功", null);
        });
        s.route("/pfparking/api/collection/del", r -> {
            String user = user(r);
            if (user == null || !favourites(s, user).remove(r.param("c_p_id", ""))) {
                return answer(-1, user == null ? "请先登录" : "未收藏该车位", null);
            }
            return answer(0, "取消收藏成功", null);
        });
        s.route("/pfparking/api/open/findpc", r -> {
            double[] at = point(r.param("lal", ""));
            List<String[]> all = "true".equals(r.param("isSort")) && at != null ? byDistance(at) : spaces();
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = Math.max(0, r.intParam("pageNum", 0)) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            for (String[] p : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                page.add(map("pid", p[0], "address", p[1], "status", Integer.parseInt(p[4]), "price", p[5],
                        "flag1", at == null ? "" : String.valueOf(distance(at, p))));
            }
            return answer(0, "成功", map("content", page, "totalElements", all.size(), "number", from / size, "size", size));
        });
        s.route("/pfparking/api/open/findthr", r -> {
            Map<String, Integer> shared = new LinkedHashMap<>();
            for (String[] p : spaces()) {
                shared.merge(p[6], 1, Integer::sum);
            }
            List<Map<String, Object>> board = new ArrayList<>();
            shared.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(e -> board.add(map("id", e.getKey(), "count", e.getValue())));
            return answer(0, "成功", board);
        });
    }

    private static List<String[]> spaces() {
        List<String[]> all = new ArrayList<>();
        for (String line : SPACES) {
            all.add(line.split("\\|"));
        }
        return all;
    }

    private static String[] space(String pid) {
        for (String[] p : spaces()) {
            if (p[0].equals(pid)) {
                return p;
            }
        }
        return null;
    }

    private static List<String[]> byDistance(double[] at) {
        List<String[]> all = spaces();
        all.sort((a, b) -> Long.compare(distance(at, a), distance(at, b)));
        return all;
    }

    /** "longitude latitude" as {latitude, longitude}, or null. */
    private static double[] point(String lal) {
        String[] f = lal.trim().split("\\s+");
        try {
            return f.length == 2 ? new double[]{Double.parseDouble(f[1]), Double.parseDouble(f[0])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long distance(double[] at, String[] p) {
        return Math.round(StandInPlaces.distance(at[0], at[1], Double.parseDouble(p[2]), Double.parseDouble(p[3])));
    }

    private static Set<String> favourites(StubServer s, String user) {
        Map<String, Set<String>> all = s.state("parking.favourites", LinkedHashMap::new);
        return all.computeIfAbsent(user, u -> new HashSet<>());
    }

    private static Map<String, Object> answer(int status, String message, Object data) {
        return map("status", status, "message", message, "data", data);
    }

    private static String user(StubServer.Request r) {
        String token = r.header("accessToken");
        if (token == null || token.isEmpty()) {
            token = r.header("x-access-token");
        }
        return token == null || token.isEmpty() ? null : token;
    }
}
