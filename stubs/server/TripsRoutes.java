package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

/**
 * Stand-in endpoints of the trip screens (com.fendator.trips.library.ApiService and the batch save
 * of AddTrainsActivity), over a small timetable of trains: the stops of a train on a date, the
 * trains between two stations (a name matches the station and the stations of its city, "北京"
 * finds 北京南), a trip's stops, route, trainset, weather and driving limits. Saved trips are kept
 * per user (header accessToken) and listed, detailed, deleted and counted from there. Bound railway
 * accounts are checked against a small table of accounts; saving the sync setting with a verified
 * account copies that account's tickets into the user's trips. Times are in the default time zone.
 */
public class TripsRoutes implements StubServer.Module {

    /** Station code | name | latitude | longitude. */
    static final String[] STATIONS = {
            "VNP|北京南|39.8652|116.3786", "BJP|北京|39.9029|116.4272", "TJP|天津|39.1360|117.2104",
            "JNK|济南|36.6712|116.9907", "XCH|徐州|34.2658|117.1930", "NJH|南京|32.0893|118.7970",
            "SZH|苏州|31.3302|120.6108", "AOH|上海虹桥|31.1945|121.3202", "SHH|上海|31.2497|121.4555",
    };

    /** Train code | train number | trainset; then its stops: code arrive depart day-offset km. */
    static final String[][] TRAINS = {
            {"G8|240000G8000A|CR400AF", "TJP 0700 0700 0 0", "VNP 0735 0735 0 120"},
            {"G1|240000G1000A|CR400AF", "VNP 0900 0900 0 0", "TJP 0933 0935 0 120", "JNK 1028 1030 0 406",
                    "XCH 1131 1133 0 692", "NJH 1229 1231 0 1023", "SZH 1318 1320 0 1237", "AOH 1348 1348 0 1318"},
            {"G2|5l000G2000A|CR400AF", "AOH 1500 1500 0 0", "SZH 1528 1530 0 81", "NJH 1617 1619 0 295",
                    "XCH 1715 1717 0 626", "JNK 1818 1820 0 912", "TJP 1913 1915 0 1198", "VNP 1948 1948 0 1318"},
            {"G7|240000G7000B|CRH380A", "VNP 1000 1000 0 0", "JNK 1125 1127 0 406", "NJH 1320 1322 0 1023",
                    "AOH 1438 1438 0 1318"},
            {"G10|5l000G1000B|CRH380A", "AOH 1600 1600 0 0", "NJH 1715 1717 0 295", "JNK 1910 1912 0 912",
                    "VNP 2038 2038 0 1318"},
            {"D311|240000D3110C|CRH1E", "BJP 1921 1921 0 0", "TJP 2040 2044 0 137", "JNK 2330 2334 0 419",
                    "XCH 0155 0159 1 709", "NJH 0335 0340 1 1040", "SHH 0736 0736 1 1463"},
    };

    /** The trains one trainset runs in a day, in order: the preceding trains. */
    static final String[][] ROTATIONS = {{"G8", "G1", "G2"}, {"G7", "G10"}, {"D311"}};

    /**
     * Trainset | name | network | coaches | dining coach | seats | top speed | running speed |
     * length | maker | formation | seat type per coach.
     */
    static final String[] TRAINSETS = {
            "CR400AF|复兴号|WiFi|8|5号车厢|576|400km/h|350km/h|209m|中车青岛四方|4动4拖|商务座,一等座,二等座,二等座,餐车,二等座,二等座,二等座",
            "CRH380A|和谐号|WiFi|8|5号车厢|556|380km/h|300km/h|203m|中车青岛四方|6动2拖|一等座,一等座,二等座,二等座,餐车,二等座,二等座,二等座",
            "CRH1E|和谐号动卧|WiFi|8|5号车厢|332|250km/h|250km/h|214m|中车长春|5动3拖|高级软卧,软卧,软卧,软卧,餐车,二等座,软卧,软卧",
    };

    /** Railway accounts that can be bound: login | password | passenger | tickets (days ahead/train/from/to/coach/seat/seat type). */
    static final String[] RAIL_ACCOUNTS = {
            "zhangsan|zs123456|张三|3/G7/VNP/NJH/03/08F/二等座",
            "lisi|ls123456|李四|5/D311/BJP/SHH/08/12下/软卧;6/G2/AOH/JNK/06/02A/二等座",
    };

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.route("/myTravel/queryStopTime", r -> {
            Map<String, Object> trains = new LinkedHashMap<>();
            String code = r.param("trainCode", "").trim().toUpperCase();
            LocalDate date = day(r.param("trainDate"));
            for (String[] t : TRAINS) {
                String c = head(t)[0];
                if (date != null && !code.isEmpty() && (c.equals(code) || (find(code) == null && c.startsWith(code)))) {
                    trains.put(c, stops(t, date, 1, t.length - 1));
                }
            }
            return bean(0, "成功", trains.isEmpty() ? null : trains);
        });
        s.route("/myTravel/queryTrainList", r -> {
            List<Object> list = new ArrayList<>();
            LocalDate date = day(r.param("trainDate"));
            for (String[] t : TRAINS) {
                int from = -1, to = -1;
                for (int i = 1; i < t.length && date != null; i++) {
                    String name = station(stop(t, i)[0])[1];
                    if (from < 0 && name.startsWith(r.param("fromStationName", "?"))) {
                        from = i;
                    } else if (from > 0 && name.startsWith(r.param("toStationName", "?"))) {
                        to = i;
                    }
                }
                if (to > 0) {
                    list.add(between(t, date, from, to));
                }
            }
            list.sort((a, b) -> Long.compare((Long) ((Map<?, ?>) a).get("departMillis"), (Long) ((Map<?, ?>) b).get("departMillis")));
            return map("status", 0, "timestamp", String.valueOf(System.currentTimeMillis()), "data", list.isEmpty() ? null : list);
        });
        s.route("/myTravel/preSaveQueryDetail", r -> {
            Map<String, Object> trip = trip(r.param("trainDate"), r.param("trainCode"), r.param("fromStationCode"), r.param("toStationCode"));
            return trip == null ? bean(-1, "未查询到该车次", null) : bean(0, "成功", detail(r, trip));
        });
        s.route("/myTravel/saveTravelInfo", r -> {
            String msg = save(r, trip(r.param("trainDate"), r.param("trainCode"), r.param("fromStationCode"), r.param("toStationCode")),
                    "0", "true".equals(r.param("notify")));
            return msg.startsWith("id:") ? bean(0, "添加成功", msg.substring(3)) : bean(-1, msg, null);
        });
        s.route("/batchSaveTravelInfo", r -> {
            JsonArray trips = JsonParser.parseString(r.bodyText()).getAsJsonArray();
            String msg = "请选择车次";
            for (JsonElement e : trips) {
                JsonObject o = e.getAsJsonObject();
                msg = save(r, trip(text(o, "trainDate"), text(o, "trainCode"), text(o, "fromStationCode"), text(o, "toStationCode")),
                        "0", o.has("notify") && o.get("notify").getAsBoolean());
                if (!msg.startsWith("id:")) {
                    return bean(-1, msg, null);
                }
            }
            return bean(trips.size() > 0 ? 0 : -1, trips.size() > 0 ? "添加成功" : msg, null);
        });
        s.route("/myTravel/preAddByScanQR", r -> {
            Map<String, Object> trip = ticket(r.param("ticketInfo"));
            return trip == null ? bean(-1, "无法识别的车票", null) : bean(0, "成功", detail(r, trip));
        });
        s.route("/myTravel/addByScanQR", r -> {
            Map<String, Object> trip = ticket(r.param("ticketInfo"));
            String msg = trip == null ? "无法识别的车票" : save(r, trip, "1", "true".equals(r.param("notify")));
            return msg.startsWith("id:") ? ok(msg.substring(3)) : fail(msg);
        });
        s.route("/myTravel/queryMyTravel", r -> {
            String start = r.param("startDate", "00000000");
            String compare = r.param("compareType", "ge");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> trip : trips(r)) {
                int c = ((String) trip.get("trainDate")).compareTo(start);
                if ("gt".equals(compare) ? c > 0 : "lt".equals(compare) ? c < 0 : "le".equals(compare) ? c <= 0
                        : "eq".equals(compare) ? c == 0 : c >= 0) {
                    list.add(trip);
                }
            }
            list.sort((a, b) -> Long.compare((Long) a.get("fromDepartDateTime"), (Long) b.get("fromDepartDateTime")));
            return map("status", 0, "timestamp", System.currentTimeMillis(), "data", list);
        });
        s.route("/myTravel/queryMyTravelHistory", r -> {
            List<Map<String, Object>> list = new ArrayList<>(trips(r));
            list.sort((a, b) -> Long.compare((Long) b.get("fromDepartDateTime"), (Long) a.get("fromDepartDateTime")));
            return ok(list);
        });
        s.route("/myTravel/deleteTravelInfos", r -> {
            List<String> ids = java.util.Arrays.asList(r.param("ids", "").split(","));
            boolean any = trips(r).removeIf(t -> ids.contains(t.get("id")));
            return any ? ok(null) : fail("行程不存在");
        });
        s.route("/myTravel/getTravelDetail", r -> {
            for (Map<String, Object> trip : trips(r)) {
                if (trip.get("id").equals(r.param("id"))) {
                    return bean(0, "成功", detail(r, trip));
                }
            }
            return bean(-1, "行程不存在", null);
        });
        s.route("/preSequenceTrain/getPreSequenceTrainInfo", r -> bean(0, "成功", sequence(r.param("trainCode", ""), day(r.param("trainDate")))));
        s.route("/stoptime/queryByTrainCode", r -> {
            String[] t = find(r.param("trainCode", "").trim().toUpperCase());
            LocalDate date = day(r.param("trainDate"));
            if (t == null || date == null) {
                return bean(-1, "未查询到该车次", null);
            }
            List<Map<String, Object>> stops = stops(t, date, 1, t.length - 1);
            for (Map<String, Object> stop : stops) {
                stop.put("startTimestamp", Long.parseLong((String) stop.get("startTimestamp")));
                stop.put("arriveTimestamp", Long.parseLong((String) stop.get("arriveTimestamp")));
                stop.put("ticketDelay", 0);
            }
            return bean(0, "成功", stops);
        });
        s.route("/myTravel/myTravelStatistics", r -> statistics(r));
        s.route("/myTravel/querySyncBindingAccount", r -> ok(accounts(r)));
        s.route("/myTravel/querySyncSetting", r -> ok(setting(r)));
        s.route("/myTravel/saveSyncSetting", r -> {
            Map<String, Object> account = account(r, r.param("sourceBindingAccountId"));
            if (account == null) {
                return fail("请选定需要同步的账号");
            }
            Map<String, Object> setting = setting(r);
            setting.put("acceptPush", "true".equals(r.param("acceptPush")));
            setting.put("sourceBindingAccountId", account.get("id"));
            if ("4".equals(account.get("bindingStatus"))) {
                sync(r, (String) account.get("bindingLoginName"));
            }
            return ok(setting);
        });
        s.route("/myTravel/addSyncBindingAccount", r -> {
            String login = r.param("bindingLoginName", "");
            List<Map<String, Object>> accounts = accounts(r);
            if (accounts.size() >= 3) {
                return fail("最多绑定3个账号");
            }
            for (Map<String, Object> a : accounts) {
                if (a.get("bindingLoginName").equals(login)) {
                    return fail("该账号已绑定");
                }
            }
            String status = "1";
            for (String line : RAIL_ACCOUNTS) {
                String[] a = line.split("\\|");
                if (a[0].equals(login)) {
                    status = a[1].equals(r.param("bindingPassword")) ? "4" : "2";
                }
            }
            Map<String, Object> account = map("id", String.valueOf(next()), "bindingLoginName", login,
                    "bindingStatus", status, "bindingType", r.param("bindingType", "1"));
            accounts.add(account);
            return ok(account);
        });
        s.route("/myTravel/deleteSyncBindingAccount", r -> {
            Map<String, Object> account = account(r, r.param("id"));
            if (account == null) {
                return fail("账号不存在");
            }
            accounts(r).remove(account);
            if (account.get("id").equals(setting(r).get("sourceBindingAccountId"))) {
                setting(r).put("sourceBindingAccountId", null);
            }
            return ok(null);
        });
        s.route("/trips/img.png", r -> new StubServer.Reply(200, "image/png", PNG));
    }

    // ---- the timetable ----

    static String[] head(String[] train) {
        return train[0].split("\\|");
    }

    private static String[] stop(String[] train, int i) {
        return train[i].split(" ");
    }

    private static String[] station(String code) {
        for (String line : STATIONS) {
            if (line.startsWith(code + "|")) {
                return line.split("\\|");
            }
        }
        return null;
    }

    static String[] find(String code) {
        for (String[] t : TRAINS) {
            if (head(t)[0].equalsIgnoreCase(code)) {
                return t;
            }
        }
        return null;
    }

    private static String[] trainset(String type) {
        for (String line : TRAINSETS) {
            if (line.startsWith(type + "|")) {
                return line.split("\\|");
            }
        }
        return null;
    }

    private static LocalDate day(String yyyyMMdd) {
        try {
            return LocalDate.parse(yyyyMMdd, DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private static long millis(LocalDate date, String hhmm, String dayOffset) {
        return date.plusDays(Integer.parseInt(dayOffset))
                .atTime(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(2)))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Stops first..last of the train leaving its origin on the date, as queryStopTime gives them. */
    private static List<Map<String, Object>> stops(String[] t, LocalDate date, int first, int last) {
        List<Map<String, Object>> stops = new ArrayList<>();
        long origin = millis(date, stop(t, 1)[2], "0");
        for (int i = first; i <= last; i++) {
            String[] st = stop(t, i);
            String[] station = station(st[0]);
            long arrive = millis(date, st[1], st[3]);
            long depart = millis(date, st[2], st[3]);
            stops.add(map("trainDate", date.format(DAY), "trainNo", head(t)[1], "stationTrainCode", head(t)[0],
                    "stationNo", String.format("%02d", i), "stationName", station[1], "stationTelecode", st[0],
                    "arriveTime", st[1], "startTime", st[2], "arriveTimestamp", String.valueOf(arrive),
                    "startTimestamp", String.valueOf(depart), "startDate", date.plusDays(Integer.parseInt(st[3])).format(DAY),
                    "stopDate", date.plusDays(Integer.parseInt(st[3])).format(DAY), "dayDifference", Integer.parseInt(st[3]),
                    "distance", Integer.parseInt(st[4]), "timeSpan", (int) (arrive - origin), "ticketDelay", 0,
                    "lat", station[2], "lon", station[3]));
        }
        return stops;
    }

    /** One train between stops from and to, as queryTrainList lists it. */
    private static Map<String, Object> between(String[] t, LocalDate date, int from, int to) {
        Map<String, Object> a = stops(t, date, from, from).get(0), b = stops(t, date, to, to).get(0);
        long depart = Long.parseLong((String) a.get("startTimestamp")), arrive = Long.parseLong((String) b.get("arriveTimestamp"));
        return map("trainNo", head(t)[1], "fromTrainCode", head(t)[0], "toTrainCode", head(t)[0],
                "fromStationName", a.get("stationName"), "fromStationCode", a.get("stationTelecode"), "fromStationNo", a.get("stationNo"),
                "fromStationDate", a.get("startDate"), "fromStationArriveTime", a.get("arriveTime"), "fromStationDepartTime", a.get("startTime"),
                "fromStationArriveDateTime", a.get("arriveTimestamp"), "fromStationDepartDateTime", a.get("startTimestamp"),
                "fromStationDistance", a.get("distance"), "toStationName", b.get("stationName"), "toStationCode", b.get("stationTelecode"),
                "toStationNo", b.get("stationNo"), "toStationDate", b.get("stopDate"), "toStationArriveTime", b.get("arriveTime"),
                "toStationDepartTime", b.get("startTime"), "toStationArriveDateTime", b.get("arriveTimestamp"),
                "toStationDepartDateTime", b.get("startTimestamp"), "toStationDistance", b.get("distance"),
                "travelTimeSpan", (int) (arrive - depart), "dayDifference", b.get("dayDifference"),
                "isStartStation", from == 1, "isEndStation", to == t.length - 1, "departMillis", depart);
    }

    /** A trip of the train on the date between two station codes, in the shape JourneyBeanBase.DataBean reads. */
    private static Map<String, Object> trip(String trainDate, String trainCode, String fromCode, String toCode) {
        String[] t = find(trainCode == null ? "" : trainCode.trim());
        LocalDate date = day(trainDate);
        int from = -1, to = -1;
        for (int i = 1; t != null && i < t.length; i++) {
            if (stop(t, i)[0].equals(fromCode) && from < 0) {
                from = i;
            } else if (stop(t, i)[0].equals(toCode) && from > 0) {
                to = i;
            }
        }
        if (date == null || to < 0) {
            return null;
        }
        Map<String, Object> b = between(t, date, from, to);
        return map("trainCode", head(t)[0], "trainDate", date.format(DAY), "from", from, "to", to,
                "fromStationCode", b.get("fromStationCode"), "fromStationName", b.get("fromStationName"),
                "fromStationNo", b.get("fromStationNo"), "fromStationTrainCode", head(t)[0], "fromStationDistance", b.get("fromStationDistance"),
                "fromDepartTime", b.get("fromStationDepartTime"), "fromArriveTime", b.get("fromStationArriveTime"),
                "fromDepartDateTime", Long.parseLong((String) b.get("fromStationDepartDateTime")),
                "fromArriveDateTime", Long.parseLong((String) b.get("fromStationArriveDateTime")),
                "toStationCode", b.get("toStationCode"), "toStationName", b.get("toStationName"), "toStationNo", b.get("toStationNo"),
                "toStationTrainCode", head(t)[0], "toStationDistance", b.get("toStationDistance"),
                "toDepartTime", b.get("toStationDepartTime"), "toArriveTime", b.get("toStationArriveTime"),
                "toDepartDateTime", Long.parseLong((String) b.get("toStationDepartDateTime")),
                "toArriveDateTime", Long.parseLong((String) b.get("toStationArriveDateTime")),
                "travelDistance", (Integer) b.get("toStationDistance") - (Integer) b.get("fromStationDistance"),
                "travelTimeSpan", b.get("travelTimeSpan"), "trainsetTypeName", trainset(head(t)[2])[1]);
    }

    /** The trip a ticket's text names: trainDate,trainCode,fromCode,toCode,coach,seat,seatType,passenger. */
    private static Map<String, Object> ticket(String text) {
        String[] f = text == null ? new String[0] : text.split(",");
        Map<String, Object> trip = f.length == 8 ? trip(f[0], f[1], f[2], f[3]) : null;
        if (trip != null) {
            trip.put("coachNo", f[4] + "车");
            trip.put("seatNo", f[5] + "号");
            trip.put("seatType", f[6]);
            trip.put("lvName", f[7]);
            trip.put("ticketNo", f[0] + f[1] + f[4] + f[5]);
        }
        return trip;
    }

    /** getTravelDetail / preSaveQueryDetail: the trip's stops, route line, trainset, weather and limits. */
    private Map<String, Object> detail(StubServer.Request r, Map<String, Object> trip) {
        String[] t = find((String) trip.get("trainCode"));
        LocalDate date = day((String) trip.get("trainDate"));
        List<Map<String, Object>> stops = stops(t, date, (Integer) trip.get("from"), (Integer) trip.get("to"));
        for (Map<String, Object> stop : stops) {
            stop.put("startTimestamp", Long.parseLong((String) stop.get("startTimestamp")));
            stop.put("arriveTimestamp", Long.parseLong((String) stop.get("arriveTimestamp")));
        }
        List<Object> line = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            for (int k = 0; k < 4; k++) {
                double f = k / 4.0;
                line.add(map("id", String.valueOf(line.size() + 1), "trainCode", trip.get("trainCode"),
                        "lineNodeOrder", String.valueOf(line.size() + 1),
                        "nodeLat", String.valueOf(along(stops.get(i).get("lat"), stops.get(i + 1).get("lat"), f)),
                        "nodeLng", String.valueOf(along(stops.get(i).get("lon"), stops.get(i + 1).get("lon"), f))));
            }
        }
        Map<String, Object> last = stops.get(stops.size() - 1);
        line.add(map("id", String.valueOf(line.size() + 1), "trainCode", trip.get("trainCode"),
                "lineNodeOrder", String.valueOf(line.size() + 1), "nodeLat", last.get("lat"), "nodeLng", last.get("lon")));
        String from = city((String) trip.get("fromStationName")), to = city((String) trip.get("toStationName"));
        return map("stopTime", stops, "line", line, "trainsetTypeInfo", trainsetInfo(r, head(t)[2]),
                "fromWeather", weather(r, from, date), "toWeather", weather(r, to, date),
                "fromWhxx", limits(from, date), "toWhxx", limits(to, date));
    }

    private static double along(Object a, Object b, double f) {
        double x = Double.parseDouble((String) a), y = Double.parseDouble((String) b);
        return Math.round((x + (y - x) * f) * 10000) / 10000.0;
    }

    private static String city(String station) {
        return station.length() > 2 ? station.substring(0, 2) : station;
    }

    private static String image(StubServer.Request r, String name) {
        return "http://" + r.header("Host") + "/wifiapps/trips/img.png?name=" + name;
    }

    static Map<String, Object> trainsetInfo(StubServer.Request r, String type) {
        String[] ts = trainset(type);
        List<Object> coaches = new ArrayList<>();
        String[] seats = ts[11].split(",");
        for (int i = 0; i < seats.length; i++) {
            coaches.add(map("coachNo", String.format("%02d", i + 1), "seatType", seats[i],
                    "capacity", seats[i].equals("餐车") ? "0" : String.valueOf(Integer.parseInt(ts[5]) / (seats.length - 1)),
                    "powerType", i % 2 == 0 ? "动车" : "拖车", "coachImageUrl", image(r, "coach" + (i + 1))));
        }
        return map("trainsetType", ts[0], "trainsetTypeName", ts[1], "trainsetTypeImgUrl", image(r, ts[0]),
                "indexKey", ts[0], "networkType", ts[2], "coachCount", ts[3], "mealCoach", ts[4], "capacity", ts[5],
                "maxSpeed", ts[6], "currentSpeed", ts[7], "fullLength", ts[8], "manufacturer", ts[9],
                "coachOrganization", ts[10], "first", coaches);
    }

    /** The weather of a city on a day, worked out from both (the same answer for the same pair). */
    private static Map<String, Object> weather(StubServer.Request r, String city, LocalDate date) {
        String[] kinds = {"晴", "多云", "阴", "小雨"};
        String[] winds = {"北风3级", "东风2级", "南风3级", "西北风4级"};
        int h = Math.abs((city + date).hashCode());
        int month = date.getMonthValue();
        int high = 30 - Math.abs(month - 7) * 4 - (h % 5);
        return map("date", date.format(DateTimeFormatter.ofPattern("MM月dd日")), "day", kinds[h % 4],
                "dayWeatherPic", image(r, "weather" + h % 4), "dayWindDirect", winds[(h / 4) % 4],
                "highTemp", String.valueOf(high), "lowTemp", String.valueOf(high - 8));
    }

    /** Beijing bars plate end numbers by weekday (Monday 1 and 6 ... Friday 5 and 0); elsewhere none. */
    private static Map<String, Object> limits(String city, LocalDate date) {
        DayOfWeek d = date.getDayOfWeek();
        if (!"北京".equals(city) || d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY) {
            return null;
        }
        int n = d.getValue();
        List<Integer> ends = new ArrayList<>();
        ends.add(n);
        ends.add((n + 5) % 10);
        return map("xxweihao", ends);
    }

    /** The trains the train's trainset runs that day, each with how far it has got (0..1). */
    private static List<Object> sequence(String code, LocalDate date) {
        List<Object> list = new ArrayList<>();
        for (String[] rotation : ROTATIONS) {
            if (date == null || !java.util.Arrays.asList(rotation).contains(code.toUpperCase())) {
                continue;
            }
            long now = System.currentTimeMillis();
            for (String c : rotation) {
                String[] t = find(c);
                List<Map<String, Object>> stops = stops(t, date, 1, t.length - 1);
                Map<String, Object> a = stops.get(0), b = stops.get(stops.size() - 1);
                long depart = Long.parseLong((String) a.get("startTimestamp")), arrive = Long.parseLong((String) b.get("arriveTimestamp"));
                double done = now <= depart ? 0 : now >= arrive ? 1 : (now - depart) / (double) (arrive - depart);
                list.add(map("trainCode", c, "trainDate", date.format(DAY), "startStation", a.get("stationName"),
                        "startStationTelecode", a.get("stationTelecode"), "startTime", hhmm((String) a.get("startTime")),
                        "endStation", b.get("stationName"), "endStationTelecode", b.get("stationTelecode"),
                        "endTime", hhmm((String) b.get("arriveTime")), "distance", String.valueOf(b.get("distance")),
                        "trainDescripe", a.get("stationName") + "-" + b.get("stationName"),
                        "trainStatus", String.valueOf(Math.round(done * 100) / 100.0),
                        "trainStopTime", "终到" + b.get("stationName")));
            }
        }
        return list;
    }

    private static String hhmm(String t) {
        return t.substring(0, 2) + ":" + t.substring(2);
    }

    // ---- the users' trips and accounts ----

    private static String user(StubServer.Request r) {
        String token = r.header("accessToken");
        if (token == null || token.isEmpty()) {
            token = r.header("x-access-token");
        }
        return token == null ? "" : token;
    }

    private long next() {
        long[] n = s.state("tripsNextId", () -> new long[]{1000});
        return ++n[0];
    }

    private List<Map<String, Object>> trips(StubServer.Request r) {
        Map<String, List<Map<String, Object>>> all = s.state("trips", LinkedHashMap::new);
        return all.computeIfAbsent(user(r), k -> new ArrayList<>());
    }

    /** Stores the trip for the user; answers "id:" and its id, or why it was not stored. */
    private String save(StubServer.Request r, Map<String, Object> trip, String source, boolean notify) {
        if (trip == null) {
            return "未查询到该车次";
        }
        for (Map<String, Object> t : trips(r)) {
            if (t.get("trainDate").equals(trip.get("trainDate")) && t.get("trainCode").equals(trip.get("trainCode"))
                    && t.get("fromStationCode").equals(trip.get("fromStationCode")) && t.get("toStationCode").equals(trip.get("toStationCode"))) {
                return "该行程已添加";
            }
        }
        String id = String.valueOf(next());
        trip.put("id", id);
        trip.put("sourceType", source);
        trip.put("notify", notify);
        trip.put("userLoginName", user(r));
        trip.put("createTime", System.currentTimeMillis());
        trip.put("updateTime", System.currentTimeMillis());
        trips(r).add(trip);
        return "id:" + id;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private Object statistics(StubServer.Request r) {
        String year = r.param("year", "*");
        List<String> ids = new ArrayList<>();
        long time = 0;
        int distance = 0;
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        for (Map<String, Object> trip : trips(r)) {
            if (!"*".equals(year) && !((String) trip.get("trainDate")).startsWith(year)) {
                continue;
            }
            ids.add((String) trip.get("id"));
            time += (Long) trip.get("toArriveDateTime") - (Long) trip.get("fromDepartDateTime");
            distance += (Integer) trip.get("travelDistance");
            String type = head(find((String) trip.get("trainCode")))[2];
            Map<String, Object> count = types.get(type);
            if (count == null) {
                Map<String, Object> info = trainsetInfo(r, type);
                info.remove("first");
                count = map("trainsetType", type, "count", 0, "trainsetTypeInfo", info);
                types.put(type, count);
            }
            count.put("count", (Integer) count.get("count") + 1);
        }
        Map<String, List<Map<String, Object>>> all = s.state("trips", LinkedHashMap::new);
        int fewer = 0;
        for (List<Map<String, Object>> other : all.values()) {
            fewer += other.size() < trips(r).size() ? 1 : 0;
        }
        int surpass = all.size() > 1 ? fewer * 100 / (all.size() - 1) : 0;
        return map("status", 0, "message", "成功", "timestamp", System.currentTimeMillis(), "data", map("result",
                map("travelCount", ids, "totalTravelTime", time, "totalTravelDistance", distance, "surpass", surpass,
                        "trainsetTypeCount", new ArrayList<>(types.values()))));
    }

    private List<Map<String, Object>> accounts(StubServer.Request r) {
        Map<String, List<Map<String, Object>>> all = s.state("railAccounts", LinkedHashMap::new);
        return all.computeIfAbsent(user(r), k -> new ArrayList<>());
    }

    private Map<String, Object> account(StubServer.Request r, String id) {
        for (Map<String, Object> a : accounts(r)) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> setting(StubServer.Request r) {
        Map<String, Map<String, Object>> all = s.state("syncSettings", LinkedHashMap::new);
        return all.computeIfAbsent(user(r), k -> map("acceptPush", true, "sourceBindingAccountId", null));
    }

    /** Copies the tickets of a railway account into the user's trips (already present ones stay). */
    private void sync(StubServer.Request r, String login) {
        for (String line : RAIL_ACCOUNTS) {
            String[] a = line.split("\\|");
            if (!a[0].equals(login)) {
                continue;
            }
            for (Iterator<String> it = java.util.Arrays.asList(a[3].split(";")).iterator(); it.hasNext(); ) {
                String[] f = it.next().split("/");
                String date = LocalDate.now().plusDays(Integer.parseInt(f[0])).format(DAY);
                Map<String, Object> trip = ticket(String.join(",", date, f[1], f[2], f[3], f[4], f[5], f[6], a[2]));
                save(r, trip, "M", true);
            }
        }
    }

    /** A plain answer bean: status (0 success), message, timestamp, data. */
    private static Map<String, Object> bean(int status, String message, Object data) {
        return map("status", status, "message", message, "timestamp", System.currentTimeMillis(), "data", data);
    }
}
