package server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints of the seat-change module (com.fendator.change.library): the terms each user
 * accepts, the seats published for exchange and the requests made for them. The user is the one
 * whose token the request carries (header accessToken). State: "change.agreed" (users who accepted
 * the terms), "change.publications" and "change.discussions" (maps as the answers show them, with
 * the owner under "userId").
 *
 * A ticket's code (decode) holds its fields separated by commas: train, day (yyyyMMdd), departure
 * and arrival time (HH:mm), start station code and name, arrival station code and name, carriage,
 * seat, seat type code, document type, document number. A ticket typed in (verifyTicket) holds
 * when the train runs from its start station to its arrival station in TicketRoutes' timetable; the
 * answer gives the train's departure and arrival there on the ticket's day ("yyyyMMdd HH:mm").
 *
 * publishStatus: 1 on offer, 2 deleted, 3 exchanged. discussStatus: 1 waiting, 2 refused,
 * 3 confirmed, 4 deleted, 5 cancelled.
 */
public class ChangeRoutes implements StubServer.Module {

    /** Seat type codes in the order of the offer screen's seat list (its filter sends the index). */
    private static final String SEAT_CODES = "9PMO6431WF";

    @Override
    public void register(StubServer s) {
        s.route("/changeseatfrontend/disclaimer.html", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><h3>换座须知</h3><p>换座双方自愿协商，请核对车票信息后再确认换座。</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8)));
        s.route("/api/disclaimer/selectByUserId", r -> {
            String user = user(r);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.ok(StubServer.map("isAgree", agreed(s).contains(user) ? 1 : 0,
                    "url", "http://" + r.header("Host") + "/wifiapps/changeseatfrontend/disclaimer.html"));
        });
        s.route("/api/disclaimer/saveDisclaimer", r -> {
            String user = user(r);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            agreed(s).add(user);
            return StubServer.ok(StubServer.map("isAgree", 1));
        });
        s.route("/api/decode/decode", r -> {
            String[] f = r.param("decodedString", "").split(",", -1);
            if (f.length != 13) {
                return StubServer.fail("无法识别的车票二维码");
            }
            long departure;
            long arrival;
            try {
                departure = time(f[1], f[2]);
                arrival = time(f[1], f[3]);
            } catch (ParseException e) {
                return StubServer.fail("无法识别的车票二维码");
            }
            if (arrival < departure) {
                arrival += 24L * 3600 * 1000;
            }
            return StubServer.ok(StubServer.map("trainNo", f[0], "departureTime", departure, "arrivedTime", arrival,
                    "startStationCode", f[4], "startStation", f[5], "arriveStationCode", f[6], "arriveStation", f[7],
                    "carriageNo", f[8] + "车", "seatNo", f[9], "seatType", f[10], "idType", f[11], "idNo", f[12]));
        });
        s.route("/api/decode/verifyTicket", r -> {
            // the train's times between the two stations on that day, from the ticket stand-in's timetable
            int[] ride = TicketRoutes.ride(r.param("trainNo", ""), r.param("startStationCode", ""), r.param("arriveStationCode", ""));
            LocalDate day;
            try {
                day = LocalDate.parse(r.param("departureTime", ""), DateTimeFormatter.BASIC_ISO_DATE);
            } catch (DateTimeParseException e) {
                day = null;
            }
            boolean valid = ride != null && day != null && !r.param("idNo", "").isEmpty()
                    && r.param("carriageNo", "").matches("\\d{1,2}")
                    && (!r.param("seatNo", "").isEmpty() || "W".equals(r.param("seatType")));
            LocalDateTime departure = valid ? day.atStartOfDay().plusMinutes(ride[0]) : null;
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");
            return StubServer.ok(StubServer.map("data", String.valueOf(valid),
                    "start_date", valid ? departure.format(format) : null,
                    "arrive_date", valid ? departure.plusMinutes(ride[1]).format(format) : null));
        });
        s.route("/api/publish/savePublishSeatInfo", r -> {
            String user = user(r);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (r.param("goalSeat", "").isEmpty()) {
                return StubServer.fail("请填写目标座位");
            }
            Map<String, Object> seat;
            try {
                seat = seat(s, r, "seatInfoDTO.");
            } catch (ParseException e) {
                return StubServer.fail("乘车时间有误");
            }
            Map<String, Object> publication = StubServer.map("publishId", "P" + next(s), "userId", user,
                    "publishStatus", "1", "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()),
                    "publishContent", r.param("publishContent", ""), "goalSeat", r.param("goalSeat"),
                    "tip", r.param("tip", ""), "seatInfoDTO", seat);
            publications(s).add(publication);
            return StubServer.ok(StubServer.map("publishId", publication.get("publishId")));
        });
        s.route("/api/publish/findPublishBySeatInfo", r -> {
            String day;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(r.param("departureTime", "")));
            } catch (ParseException e) {
                return StubServer.fail("日期有误");
            }
            int type = r.intParam("seatType", -1);
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> p : publications(s)) {
                Map<?, ?> seat = (Map<?, ?>) p.get("seatInfoDTO");
                if ("1".equals(p.get("publishStatus"))
                        && String.valueOf(seat.get("trainNo")).equalsIgnoreCase(r.param("trainNo", ""))
                        && day.equals(new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong((String) seat.get("departureTime"))))
                        && (type < 0 || type >= SEAT_CODES.length() || String.valueOf(SEAT_CODES.charAt(type)).equals(seat.get("seatType")))
                        && (r.param("carriageNo", "").isEmpty() || sameNumber(r.param("carriageNo"), (String) seat.get("carriageNo")))) {
                    found.add(StubServer.map("publishInfo", p));
                }
            }
            return StubServer.ok(StubServer.map("content", page(found, r.intParam("pageNum", 0), r.intParam("pageSize", 20))));
        });
        s.route("/api/publish/queryByUser", r -> {
            String user = user(r);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> p : publications(s)) {
                if (user.equals(p.get("userId")) && !"2".equals(p.get("publishStatus"))) {
                    List<Object> requests = new ArrayList<>();
                    for (Map<String, Object> d : discussions(s)) {
                        if (p.get("publishId").equals(d.get("publishId"))) {
                            requests.add(StubServer.map("parent", d, "subDiscussList", null));
                        }
                    }
                    mine.add(StubServer.map("publishInfo", p, "list", requests));
                }
            }
            return StubServer.ok(StubServer.map("content", page(mine, r.intParam("pageNum", 0), r.intParam("pageSize", 20))));
        });
        s.route("/api/publish/updatePublishSeatInfo", r -> {
            Map<String, Object> p = find(publications(s), "publishId", r.param("publishId"));
            if (p == null || !p.get("userId").equals(user(r))) {
                return StubServer.fail("没有这条换座发布");
            }
            p.put("publishStatus", r.param("publishStatus"));
            return StubServer.ok(null);
        });
        s.route("/api/discuss/requestChangeSeat", r -> {
            String user = user(r);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            Map<String, Object> p = find(publications(s), "publishId", r.param("publishId"));
            if (p == null || !"1".equals(p.get("publishStatus"))) {
                return StubServer.fail("该换座已失效");
            }
            Map<String, Object> seat;
            try {
                seat = seat(s, r, "");
            } catch (ParseException e) {
                return StubServer.fail("乘车时间有误");
            }
            Map<String, Object> d = StubServer.map("discussId", "D" + next(s), "publishId", p.get("publishId"),
                    "userId", user, "discussStatus", "1", "discussContent", r.param("discussContent", ""), "seatInfo", seat);
            discussions(s).add(d);
            return StubServer.ok(StubServer.map("discussId", d.get("discussId")));
        });
        s.route("/api/discuss/queryDiscuss", r -> {
            String user = user(r);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> d : discussions(s)) {
                if (user.equals(d.get("userId")) && !"4".equals(d.get("discussStatus"))) {
                    Map<String, Object> p = find(publications(s), "publishId", d.get("publishId"));
                    mine.add(StubServer.map("publishInfo", p, "list",
                            java.util.Collections.singletonList(StubServer.map("parent", d, "subDiscussList", null))));
                }
            }
            return StubServer.ok(StubServer.map("content", page(mine, r.intParam("offSet", 0), r.intParam("limit", 20))));
        });
        s.route("/api/discuss/cancelOrRefuseDiscuss", r -> {
            Map<String, Object> d = discussion(s, r, r.param("parentDiscussId"));
            if (d == null) {
                return StubServer.fail("没有这条换座申请");
            }
            String status = r.param("discussStatus", "");
            boolean requester = d.get("userId").equals(user(r));
            if (!("5".equals(status) || "2".equals(status) && !requester)) {
                return StubServer.fail("无法处理这条换座申请");
            }
            if ("3".equals(d.get("discussStatus"))) {
                find(publications(s), "publishId", d.get("publishId")).put("publishStatus", "1");
            }
            d.put("discussStatus", status);
            return StubServer.ok(null);
        });
        s.route("/api/discuss/confirmDiscuss", r -> {
            Map<String, Object> d = discussion(s, r, r.param("parentDiscussId"));
            if (d == null || d.get("userId").equals(user(r))) {
                return StubServer.fail("没有这条换座申请");
            }
            if (!"1".equals(d.get("discussStatus"))) {
                return StubServer.fail("该申请已处理");
            }
            d.put("discussStatus", "3");
            find(publications(s), "publishId", d.get("publishId")).put("publishStatus", "3");
            return StubServer.ok(null);
        });
        s.route("/api/discuss/deleteDiscuss", r -> {
            Map<String, Object> d = discussion(s, r, r.param("discussId"));
            if (d == null || !d.get("userId").equals(user(r))) {
                return StubServer.fail("没有这条换座申请");
            }
            d.put("discussStatus", "4");
            return StubServer.ok(null);
        });
    }

    /** The user a request comes from: its token, or null without one. */
    private static String user(StubServer.Request r) {
        String token = r.header("accessToken");
        if (token == null || token.isEmpty()) {
            token = r.header("x-access-token");
        }
        return token == null || token.isEmpty() ? null : token;
    }

    private static Set<String> agreed(StubServer s) {
        return s.state("change.agreed", HashSet::new);
    }

    private static List<Map<String, Object>> publications(StubServer s) {
        return s.state("change.publications", ArrayList::new);
    }

    private static List<Map<String, Object>> discussions(StubServer s) {
        return s.state("change.discussions", ArrayList::new);
    }

    private static int next(StubServer s) {
        int[] counter = s.state("change.counter", () -> new int[1]);
        return ++counter[0];
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) {
            if (m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** A request about a discussion of the publication named in publishId. */
    private static Map<String, Object> discussion(StubServer s, StubServer.Request r, String discussId) {
        Map<String, Object> d = find(discussions(s), "discussId", discussId);
        return d != null && d.get("publishId").equals(r.param("publishId")) ? d : null;
    }

    /** The seat a publication or request is about, from its fields (with the prefix), times as epoch ms. */
    private static Map<String, Object> seat(StubServer s, StubServer.Request r, String prefix) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Map<String, Object> seat = new LinkedHashMap<>();
        seat.put("seatId", "S" + next(s));
        for (String name : new String[]{"trainNo", "startStation", "startStationCode", "arriveStation",
                "arriveStationCode", "carriageNo", "seatNo", "seatType", "idType", "idNo"}) {
            seat.put(name, r.param(prefix + name, ""));
        }
        seat.put("departureTime", String.valueOf(format.parse(r.param(prefix + "departureTime", "")).getTime()));
        seat.put("arrivedTime", String.valueOf(format.parse(r.param(prefix + "arrivedTime", "")).getTime()));
        return seat;
    }

    private static long time(String day, String hourMinute) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm");
        format.setLenient(false);
        return format.parse(day + " " + hourMinute).getTime();
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return Integer.parseInt(a.trim()) == Integer.parseInt(b.trim());
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    private static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(Math.max(page, 0) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
