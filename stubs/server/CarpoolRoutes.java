package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.map;

/**
 * Stand-in endpoints of the carpool module (com.ellario.ApiService). A carpool (state
 * "carpool.collages": id, collageNo, states) has one entry per person in it (state
 * "carpool.entries"): the publisher's (isPublisher 1, pedestalNum = the seats offered) and each
 * rider's (isPublisher 0, pedestalNum = the riders they bring), each with its own states: 0 open,
 * 2 left or cancelled. The user is the one the account stand-in issued the request's token to (header
 * accessToken): entries keep that user's id under userId, which the app compares with the signed-in
 * user's id; a token issued to no user is not signed in.
 * Answers have the module's shape: {timestamp, status (0 success, -1 failure), error, message,
 * data}. Times are "yyyy-MM-dd HH:mm" in requests and milliseconds in answers.
 */
public class CarpoolRoutes implements StubServer.Module {

    @Override
    public void register(StubServer s) {
        s.route("/api/carpoolPublish/saveCarpoolPublishInfo", r -> {
            String user = AccountRoutes.userId(s, r);
            String wrong = user == null ? "请先登录" : check(r);
            if (wrong != null) {
                return answer(-1, wrong, null);
            }
            long now = System.currentTimeMillis();
            String no = "PC" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", collages(s).size() + 1);
            collages(s).add(map("id", "c" + (collages(s).size() + 1), "collageNo", no, "states", 0, "createTime", now, "updateTime", now));
            entries(s).add(entry(s, r, user, no, 1));
            return answer(0, "发布成功", no);
        });
        s.route("/api/CarpoolParticipant/joinCarpool", r -> {
            String user = AccountRoutes.userId(s, r);
            String no = r.param("collageNo", "");
            Map<String, Object> collage = find(collages(s), "collageNo", no);
            Map<String, Object> publisher = publisher(s, no);
            String wrong = user == null ? "请先登录" : collage == null || (int) collage.get("states") != 0 ? "该拼车已失效"
                    : user.equals(publisher.get("userId")) ? "不能加入自己发布的拼车" : check(r);
            if (wrong == null && joined(s, no, user)) {
                wrong = "您已加入该拼车";
            } else if (wrong == null && r.intParam("pedestalNum", 0) > seatsLeft(s, no)) {
                wrong = "座位不足";
            }
            if (wrong != null) {
                return answer(-1, wrong, null);
            }
            entries(s).add(entry(s, r, user, no, 0));
            return answer(0, "加入拼车成功", no);
        });
        s.route("/api/CarpoolParticipant/findCarpoolInfoByPage", r -> {
            String day = r.param("useACarTime", "");
            day = day.length() >= 10 ? day.substring(0, 10) : "";
            int seats = r.intParam("pedestalNum", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(entries(s))) {
                String no = (String) e.get("collageNo");
                if ((int) e.get("isPublisher") == 1 && near(e.get("trainstationName"), r.param("trainStationName", ""))
                        && near(e.get("destinationName"), r.param("destinationName", ""))
                        && (day.isEmpty() || new SimpleDateFormat("yyyy-MM-dd").format(e.get("useACarTime")).equals(day))
                        && seatsLeft(s, no) >= seats) {
                    Map<String, Object> offer = new LinkedHashMap<>(e);
                    offer.put("pedestalNum", seatsLeft(s, no));
                    found.add(offer);
                }
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = Math.max(0, r.intParam("pageNum", 0)) * size;
            List<Map<String, Object>> page = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
            Map<String, Object> m = answer(0, "查询成功", map("content", new ArrayList<>(page), "totalElements", found.size(),
                    "totalPages", (found.size() + size - 1) / size, "number", from / size, "size", size));
            m.put("error", page.isEmpty() ? "暂无拼车信息" : null);
            return m;
        });
        s.route("/api/CarpoolPublisher/queryCarPoolingInfoByUserid", r -> {
            String user = AccountRoutes.userId(s, r);
            if (user == null) {
                return answer(-1, "请先登录", null);
            }
            int publisher = "true".equals(r.param("isPublisher")) ? 1 : 0;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(entries(s))) {
                if (user.equals(e.get("userId")) && (int) e.get("isPublisher") == publisher) {
                    mine.add(map("carPoolInfo", e, "daCarpool", find(collages(s), "collageNo", (String) e.get("collageNo"))));
                }
            }
            return answer(0, "查询成功", mine);
        });
        s.route("/api/CarpoolPublisher/queryDetailPoolingInfoByCollageNo", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> e : entries(s)) {
                if (e.get("collageNo").equals(r.param("collageNo"))) {
                    all.add(e);
                }
            }
            return all.isEmpty() ? answer(-1, "没有该拼车", all) : answer(0, "查询成功", all);
        });
        s.route("/api/CarpoolPublisher/exitCarPool", r -> {
            String user = AccountRoutes.userId(s, r);
            Map<String, Object> e = find(entries(s), "id", r.param("id", ""));
            String wrong = user == null ? "请先登录" : e == null ? "该行程不存在" : !user.equals(e.get("userId")) ? "只能取消自己的行程"
                    : (int) e.get("states") != 0 ? "该行程已失效" : null;
            if (wrong != null) {
                return answer(-1, wrong, null);
            }
            long now = System.currentTimeMillis();
            boolean whole = (int) e.get("isPublisher") == 1;
            for (Map<String, Object> x : entries(s)) {
                if (x == e || whole && x.get("collageNo").equals(e.get("collageNo")) && (int) x.get("states") == 0) {
                    x.put("states", 2);
                    x.put("updateTime", now);
                }
            }
            if (whole) {
                Map<String, Object> collage = find(collages(s), "collageNo", (String) e.get("collageNo"));
                collage.put("states", 2);
                collage.put("updateTime", now);
            }
            return answer(0, whole ? "拼车已取消" : "已退出拼车", null);
        });
    }

    /** What a publish or join request lacks, or null. */
    private static String check(StubServer.Request r) {
        return r.param("trainStationName", "").isEmpty() ? "请选择始发站" : r.param("destinationName", "").isEmpty() ? "请选择目的地"
                : time(r.param("useACarTime", "")) < 0 ? "请选择用车时间" : r.intParam("pedestalNum", 0) < 1 ? "乘车人数至少为1"
                : !r.param("busRiderPhone", "").matches("1[3-9]\\d{9}") ? "请输入有效的手机号" : null;
    }

    private static Map<String, Object> entry(StubServer s, StubServer.Request r, String user, String no, int publisher) {
        long now = System.currentTimeMillis();
        return map("id", "e" + (entries(s).size() + 1), "collageNo", no, "userId", user,
                "trainstationName", r.param("trainStationName"), "trainStationLAL", r.param("trainStationLAL", ""),
                "destinationName", r.param("destinationName"), "destinationLAL", r.param("destinationLAL", ""),
                "useACarTime", time(r.param("useACarTime")), "busriderPhone", r.param("busRiderPhone"),
                "pedestalNum", r.intParam("pedestalNum", 1), "isPublisher", publisher, "states", 0,
                "remarks", r.param("remarks", ""), "createTime", now, "updateTime", now);
    }

    /** The seats a carpool offers less the riders who joined it and are still in. */
    private static int seatsLeft(StubServer s, String no) {
        int left = 0;
        for (Map<String, Object> e : entries(s)) {
            if (e.get("collageNo").equals(no) && (int) e.get("states") == 0) {
                left += (int) e.get("isPublisher") == 1 ? (int) e.get("pedestalNum") : -(int) e.get("pedestalNum");
            }
        }
        return left;
    }

    private static boolean joined(StubServer s, String no, String user) {
        for (Map<String, Object> e : entries(s)) {
            if (e.get("collageNo").equals(no) && user.equals(e.get("userId")) && (int) e.get("states") == 0) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> publisher(StubServer s, String no) {
        for (Map<String, Object> e : entries(s)) {
            if (e.get("collageNo").equals(no) && (int) e.get("isPublisher") == 1) {
                return e;
            }
        }
        return map();
    }

    /** A name filter: empty matches all, else either name holds the other. */
    private static boolean near(Object name, String asked) {
        return asked.isEmpty() || name.toString().contains(asked) || asked.contains(name.toString());
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((Map<String, Object> m) -> (Long) m.get("createTime")).reversed());
        return sorted;
    }

    private static Map<String, Object> answer(int status, String message, Object data) {
        return map("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),
                "status", status, "error", status == 0 ? null : message, "message", message, "data", data);
    }

    private static List<Map<String, Object>> entries(StubServer s) {
        return s.state("carpool.entries", ArrayList::new);
    }

    private static List<Map<String, Object>> collages(StubServer s) {
        return s.state("carpool.collages", ArrayList::new);
    }
}
