package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import static server.StubServer.map;

/**
 * Stand-in endpoints of the app's station and city services (com.garrenor.ApiService): the
 * stations with a departure board (BaseRoutes' station table), a station's departure or arrival
 * board of a day and one train's stops as the board shows them, computed from the ticket
 * stand-in's daily timetable (the trains the trips stand-in also runs keep its times, trainsets
 * and stops), the station's introduction and picture, a train's trainset (the trips stand-in's),
 * the weather of the city nearest a point for today and the days after (worked out from the
 * city's latitude and the date, sunrise and sunset included), the weather cities by initial,
 * the subway cities and the subway map of the city near a point, and the ticket outlets of a
 * small table by area and name or by distance from a point. Times are in the default time zone.
 */
public class StationRoutes implements StubServer.Module {

    /** City | pinyin | latitude | longitude | has a subway (y/n) | city code. */
    static final String[] CITIES = {
            "北京市|beijing|39.9042|116.4074|y|110100", "上海市|shanghai|31.2304|121.4737|y|310100",
            "天津市|tianjin|39.0842|117.2009|y|120100", "重庆市|chongqing|29.5630|106.5516|y|500100",
            "长沙市|changsha|28.2282|112.9388|y|430100", "长春市|changchun|43.8171|125.3235|y|220100",
            "成都市|chengdu|30.5728|104.0668|y|510100", "哈尔滨市|haerbin|45.8038|126.5349|y|230100",
            "南京市|nanjing|32.0603|118.7969|y|320100", "石家庄市|shijiazhuang|38.0428|114.5149|y|130100",
            "兰州市|lanzhou|36.0611|103.8343|y|620100", "拉萨市|lasa|29.6520|91.1721|n|540100",
            "广州市|guangzhou|23.1291|113.2644|y|440100", "杭州市|hangzhou|30.2741|120.1551|y|330100",
            "深圳市|shenzhen|22.5431|114.0579|y|440300", "福州市|fuzhou|26.0745|119.2965|y|350100",
            "厦门市|xiamen|24.4798|118.0894|y|350200", "济南市|jinan|36.6512|117.1201|y|370100",
            "保定市|baoding|38.8739|115.4646|n|130600", "苏州市|suzhou|31.2990|120.5853|y|320500",
            "徐州市|xuzhou|34.2044|117.2858|y|320300", "青岛市|qingdao|36.0671|120.3826|y|370200",
            "西安市|xian|34.3416|108.9398|y|610100", "武汉市|wuhan|30.5928|114.3055|y|420100",
            "郑州市|zhengzhou|34.7466|113.6254|y|410100", "安庆市|anqing|30.5430|117.0636|n|340800",
            "鄂尔多斯市|eerduosi|39.6086|109.7810|n|150600", "昆明市|kunming|24.8801|102.8329|y|530100",
            "洛阳市|luoyang|34.6197|112.4540|n|410300", "银川市|yinchuan|38.4872|106.2309|n|640100",
    };

    /**
     * Ticket outlets: province | city | county | name | phone | address | morning from, to |
     * afternoon from, to | longitude,latitude | nearest station.
     */
    static final String[] OUTLETS = {
            "北京|北京|丰台区|北京南站西广场售票点|010-51836278|丰台区车站路12号北京南站西广场|0800|1200|1300|1800|116.3765,39.8650|VNP",
            "北京|北京|丰台区|永外大街火车票代售点|010-67231234|丰台区永外大街53号|0830|1130|1330|1730|116.3960,39.8680|VNP",
            "北京|北京|丰台区|马家堡火车票代售点|--|丰台区马家堡东路121号|0900|1200|1300|1700|116.3720,39.8420|VNP",
            "北京|北京|西城区|陶然亭火车票代售点|010-63531234|西城区太平街8号|0830|1200|1300|1800|116.3740,39.8790|VNP",
            "北京|北京|西城区|西单火车票代售点|010-66021234|西城区西单北大街120号|0900|1200|1300|2000|116.3740,39.9100|BJP",
            "北京|北京|东城区|北京站东街售票点|010-51019999|东城区北京站东街|0700|1200|1200|1900|116.4295,39.9026|BJP",
            "上海|上海|闵行区|虹桥枢纽火车票代售点|021-62221234|闵行区申贵路1500号|0800|1200|1300|1800|121.3215,31.1950|AOH",
            "上海|上海|闵行区|七宝火车票代售点|021-64781234|闵行区七莘路1818号|0900|1130|1300|1730|121.3500,31.1600|AOH",
            "上海|上海|静安区|天目西路火车票代售点|021-63171234|静安区天目西路218号|0830|1200|1300|1800|121.4570,31.2470|SHH",
            "广东|广州|番禺区|广州南站售票点|020-39271234|番禺区石壁街道广州南站|0700|1200|1200|2000|113.2690,22.9890|IZQ",
            "广东|广州|天河区|天河路火车票代售点|020-38801234|天河区天河路208号|0900|1200|1300|1800|113.3240,23.1370|GZQ",
    };

    private static final String[] KINDS = {"晴", "多云", "阴", "小雨", "阵雨", "晴"};
    private static final String[] WINDS = {"北风", "东北风", "东风", "南风", "西南风", "西北风"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    @Override
    public void register(StubServer s) {
        s.route("/kpBigScreen/getFullBigScreenTrainId", r -> bean(0, BaseRoutes.stations()));
        s.route("/kpBigScreen/getBigScreenByStationCodeAndTrainDate", r -> {
            LocalDate date = day(r.param("trainDate"));
            return date == null ? bean(-1, null) : bean(0, board(r.param("stationCode", ""), date, "A".equals(r.param("type"))));
        });
        s.route("/kpBigScreen/getBigScreenTrainDetail", r -> {
            Map<String, Object> detail = detail(r, r.param("stationCode", ""), r.param("stationTrainCode", ""), day(r.param("trainDate")));
            return detail == null ? map("status", -1, "message", "未查询到该车次", "timestamp", System.currentTimeMillis())
                    : bean(0, detail);
        });
        s.route("/stationIntroduction/getStationIntroductionByStationCode", r -> {
            String code = r.param("stationCode", "");
            String name = TicketRoutes.name(code);
            if (name == null) {
                return bean(-1, null);
            }
            List<String> trains = new ArrayList<>();
            for (String t : TicketRoutes.TRAINS) {
                if (stop(t, code) >= 0) {
                    trains.add(t.split("\\|")[0]);
                }
            }
            String description = "&nbsp;&nbsp;" + name + "站（电报码" + code + "）是" + TicketRoutes.city(code)
                    + "的铁路客运站，每天有" + trains.size() + "趟列车在本站办理客运业务" + (trains.isEmpty() ? "。" : "：" + String.join("、", trains) + "。");
            List<Object> data = new ArrayList<>();
            data.add(map("stationCode", code, "stationName", name + "站", "description", description,
                    "pictureUrl", "http://" + r.header("Host") + "/wifiapps/ticket/api/stationIntroduction/picture.png?name=" + code));
            return bean(0, data);
        });
        s.route("/stationIntroduction/picture.png", r -> picture(r.param("name", "")));
        s.route("/trainType/getTrainsetType", r -> {
            String[] t = TripsRoutes.find(r.param("stationTrainCode", "").trim());
            return bean(0, t == null ? null : TripsRoutes.trainsetInfo(r, TripsRoutes.head(t)[2]));
        });
        s.route("/weatherByCityName/getAllCity", r -> {
            Map<String, List<Object>> letters = new TreeMap<>();
            for (char c = 'A'; c <= 'Z'; c++) {
                if ("IOUV".indexOf(c) < 0) {
                    letters.put(String.valueOf(c), new ArrayList<>());
                }
            }
            for (String line : CITIES) {
                String[] f = line.split("\\|");
                letters.get(f[1].substring(0, 1).toUpperCase()).add(map("cityHanyuName", f[0], "cityPinyinName", f[1],
                        "lat", Double.parseDouble(f[2]), "lng", Double.parseDouble(f[3])));
            }
            return bean(0, letters);
        });
        s.route("/weather/queryWeatherByLocation", r -> {
            String[] city = nearest(r.param("lat"), r.param("lng"), false);
            int days = Math.max(1, Math.min(15, r.intParam("forcast", 1)));
            List<Object> data = new ArrayList<>();
            for (int i = 0; i < days && city != null; i++) {
                data.add(weather(city, LocalDate.now().plusDays(i)));
            }
            return bean(city == null ? -1 : 0, city == null ? null : data);
        });
        s.route("/subway/getSubWayCity", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < CITIES.length; i++) {
                String[] f = CITIES[i].split("\\|");
                if (f[4].equals("y")) {
                    String shortName = f[0].substring(0, f[0].length() - 1);
                    list.add(map("id", i + 1, "pid", 0, "name", f[0], "code", f[5], "lng", f[3], "lat", f[2],
                            "zipCode", f[5], "shortname", shortName, "level", 2, "first", f[1].substring(0, 1).toUpperCase(),
                            "pinyin", f[1], "mergerName", "中国," + shortName + "," + f[0]));
                }
            }
            list.sort((a, b) -> ((String) a.get("pinyin")).compareTo((String) b.get("pinyin")));
            return bean(0, list);
        });
        s.route("/subway/check", r -> {
            String[] city = nearest(r.param("lat"), r.param("lng"), true);
            return bean(0, city == null ? null
                    : "http://" + r.header("Host") + "/wifiapps/ticket/api/subway/picture.png?name=" + city[5]);
        });
        s.route("/subway/picture.png", r -> picture(r.param("name", "")));
        s.route("/salePlace/getRelation", r -> {
            Map<String, Map<String, List<String>>> tree = new LinkedHashMap<>();
            for (String line : OUTLETS) {
                String[] f = line.split("\\|");
                List<String> counties = tree.computeIfAbsent(f[0], k -> new LinkedHashMap<>()).computeIfAbsent(f[1], k -> new ArrayList<>());
                if (!counties.contains(f[2])) {
                    counties.add(f[2]);
                }
            }
            List<Object> provinces = new ArrayList<>();
            tree.forEach((province, cities) -> {
                List<Object> next = new ArrayList<>();
                cities.forEach((c, counties) -> next.add(map("ncity", c, "county", counties)));
                provinces.add(map("province", province, "nextCity", next));
            });
            return bean(0, provinces);
        });
        s.route("/salePlace/findPlace", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String name = r.param("agencyName", "");
            for (String line : OUTLETS) {
                String[] f = line.split("\\|");
                if (area(r.param("province"), f[0]) && area(r.param("city"), f[1]) && area(r.param("county"), f[2])
                        && f[3].contains(name)) {
                    list.add(outlet(f, r.param("lat"), r.param("lon")));
                }
            }
            list.forEach(o -> o.remove("metres"));
            return bean(0, list);
        });
        s.route("/salePlace/getNearDistance", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            double[] at = point(r.param("lat"), r.param("lon"));
            int metres = r.intParam("dis", 3000);
            for (String line : OUTLETS) {
                String[] f = line.split("\\|");
                if (at != null && metres(at, f[10]) <= metres) {
                    list.add(outlet(f, r.param("lat"), r.param("lon")));
                }
            }
            list.sort((a, b) -> Double.compare((Double) a.get("metres"), (Double) b.get("metres")));
            list.forEach(o -> o.remove("metres"));
            return bean(0, list);
        });
    }

    // ---- the boards ----

    /** The stop index of the station in the train's row of TicketRoutes.TRAINS, or -1. */
    private static int stop(String train, String code) {
        String[] stops = train.split("\\|")[2].split(",");
        for (int i = 0; i < stops.length; i++) {
            if (stops[i].startsWith(code + " ")) {
                return i;
            }
        }
        return -1;
    }

    /** The train's stops, each "CODE arrive depart km" with the day (after its start) added. */
    private static List<String[]> stops(String train) {
        List<String[]> list = new ArrayList<>();
        int day = 0, last = -1;
        for (String s : train.split("\\|")[2].split(",")) {
            String[] f = s.split(" ");
            int first = -1;
            for (int k = 1; k <= 2; k++) {
                if (!f[k].equals("--")) {
                    int m = Integer.parseInt(f[k].substring(0, 2)) * 60 + Integer.parseInt(f[k].substring(3));
                    if (m < last) {
                        day++;
                    }
                    last = m;
                    first = first < 0 ? day : first;
                }
            }
            list.add(new String[]{f[0], f[1], f[2], f[3], String.valueOf(first)});
        }
        return list;
    }

    private static long millis(LocalDate date, String hhmm) {
        return date.atTime(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(3)))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Trains of the day late by 15 minutes: a fixed few, by train and date. */
    private static boolean late(String code, LocalDate date) {
        return Math.abs((code + date).hashCode()) % 5 == 0;
    }

    /** What the board shows for a departure: waiting, boarding, boarding closed, gone, late. */
    private static int state(String code, LocalDate date, long depart) {
        if (late(code, date)) {
            return 5;
        }
        long minutes = (depart - System.currentTimeMillis()) / 60000;
        return minutes > 30 ? 1 : minutes > 10 ? 2 : minutes > 0 ? 3 : 4;
    }

    /** The trains leaving (or, for arrivals, reaching) the station at clock times of the date. */
    private static List<Object> board(String code, LocalDate date, boolean arrivals) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int n = 0; n < TicketRoutes.TRAINS.length; n++) {
            String t = TicketRoutes.TRAINS[n];
            int i = stop(t, code);
            if (i < 0) {
                continue;
            }
            List<String[]> stops = stops(t);
            String[] st = stops.get(i);
            String train = t.split("\\|")[0];
            String time = arrivals ? st[1] : st[2];
            if (time.equals("--")) {
                continue;
            }
            long depart = st[2].equals("--") ? 0 : millis(date, st[2]);
            long arrive = st[1].equals("--") ? 0 : millis(date, st[1]);
            boolean late = late(train, date);
            rows.add(map("stationTrainCode", train, "fullTrainCode", "240000" + train + "0", "dispTrainCode", train,
                    "startStationName", TicketRoutes.name(stops.get(0)[0]),
                    "endStationName", TicketRoutes.name(stops.get(stops.size() - 1)[0]),
                    "departTime", depart, "arriveTime", arrive,
                    "waitingRoom", "第" + (n % 3 + 1) + "候车室", "wicket", "A" + (n + 1),
                    "exit", (n % 2 == 0 ? "东" : "西") + "出站口", "platform", (n % 8 + 1) + "站台",
                    "status", arrivals ? 0 : state(train, date, depart),
                    // departures give the delay in milliseconds, arrivals in minutes (as the boards read them)
                    "delay", late ? (arrivals ? 15 : 15 * 60000) : 0, "sortTime", arrivals ? arrive : depart));
        }
        rows.sort((a, b) -> Long.compare((Long) a.get("sortTime"), (Long) b.get("sortTime")));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            row.remove("sortTime");
            list.add(row);
        }
        return list;
    }

    /** One train's stops as the board's detail shows them; the date is the board's day at the station. */
    private static Map<String, Object> detail(StubServer.Request r, String code, String train, LocalDate date) {
        for (int n = 0; n < TicketRoutes.TRAINS.length && date != null; n++) {
            String t = TicketRoutes.TRAINS[n];
            int at = stop(t, code);
            if (!t.split("\\|")[0].equalsIgnoreCase(train) || at < 0) {
                continue;
            }
            List<String[]> stops = stops(t);
            LocalDate start = date.minusDays(Integer.parseInt(stops.get(at)[4]));
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < stops.size(); i++) {
                String[] st = stops.get(i);
                LocalDate on = start.plusDays(Integer.parseInt(st[4]));
                String arrive = st[1].equals("--") ? st[2] : st[1];
                String depart = st[2].equals("--") ? st[1] : st[2];
                String[] city = place(st[0]);
                list.add(map("stationNo", String.format("%02d", i + 1), "distance", Integer.parseInt(st[3]),
                        "stationName", TicketRoutes.name(st[0]), "stationTelecode", st[0], "stationTrainCode", train,
                        "trainNo", "240000" + train + "0", "trainDate", start.format(DAY), "startDate", on.format(DAY),
                        "stopDate", on.format(DAY), "arriveTime", arrive.replace(":", ""), "startTime", depart.replace(":", ""),
                        "arriveTimestamp", iso(on, arrive), "startTimestamp", iso(on, depart),
                        "dayDifference", Integer.parseInt(st[4]), "oneStationCrossDay", false,
                        "wicket", i == at ? "A" + (n + 1) : null, "waitingRoom", i == at ? "第" + (n % 3 + 1) + "候车室" : null,
                        "exit", null, "lat", city == null ? null : city[2], "lon", city == null ? null : city[3]));
            }
            String[] trips = TripsRoutes.find(train);
            return map("ticketStatus", state(train, date, millis(date, stops.get(at)[2].equals("--") ? stops.get(at)[1] : stops.get(at)[2])),
                    "wicket", "A" + (n + 1), "waitingRoom", "第" + (n % 3 + 1) + "候车室", "stopTime", list,
                    "trainsetTypeInfo", trips == null ? null : TripsRoutes.trainsetInfo(r, TripsRoutes.head(trips)[2]));
        }
        return null;
    }

    /** The trips stand-in's row of a station (code, name, latitude, longitude), or null. */
    private static String[] place(String code) {
        for (String line : TripsRoutes.STATIONS) {
            if (line.startsWith(code + "|")) {
                return line.split("\\|");
            }
        }
        return null;
    }

    /** A time of a day as ISO 8601 with the offset, the form the app's beans read dates in. */
    private static String iso(LocalDate date, String hhmm) {
        return date.atTime(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(3)))
                .atZone(ZoneId.systemDefault()).toOffsetDateTime().toString();
    }

    // ---- cities and weather ----

    private static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (Exception e) {
            return null;
        }
    }

    private static double metres(double[] at, String lngLat) {
        String[] p = lngLat.split(",");
        return com.amap.api.services.core.StandInPlaces.distance(at[0], at[1], Double.parseDouble(p[1]), Double.parseDouble(p[0]));
    }

    /** The city nearest the point (of the subway cities within 60 km, when asked), or null. */
    private static String[] nearest(String lat, String lng, boolean subway) {
        double[] at = point(lat, lng);
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String line : CITIES) {
            String[] f = line.split("\\|");
            double d = at == null ? Double.MAX_VALUE : metres(at, f[3] + "," + f[2]);
            if ((!subway || f[4].equals("y")) && d < bestDistance) {
                best = f;
                bestDistance = d;
            }
        }
        return subway && bestDistance > 60000 ? null : best;
    }

    /** A city's weather on a day: temperatures follow latitude and season, the sky and air change by day. */
    private static Map<String, Object> weather(String[] city, LocalDate date) {
        double lat = Double.parseDouble(city[2]), lng = Double.parseDouble(city[3]);
        int doy = date.getDayOfYear();
        int h = Math.abs((city[0] + date).hashCode());
        int mean = (int) Math.round(14 - 14 * Math.cos(2 * Math.PI * (doy - 15) / 365.0) - (lat - 30) * 0.6) + h % 3;
        int high = mean + 5, low = mean - 4;
        String day = low <= 0 && h % 4 == 3 ? "小雪" : KINDS[h % KINDS.length];
        int pm25 = 15 + h % 140;
        String quality = pm25 <= 35 ? "优" : pm25 <= 75 ? "良好" : pm25 <= 115 ? "轻度污染" : "中度污染";
        String tips = high >= 28 ? "天气炎热，宜穿短袖、短裤等清凉夏季服装。" : high >= 20 ? "天气较暖，宜穿单层薄衫、长裤。"
                : high >= 10 ? "天气较凉，宜穿夹克、风衣加毛衣。" : "天气寒冷，宜穿棉衣、羽绒服等冬装。";
        // sunrise and sunset at China Standard Time from the sun's declination and the city's longitude
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy + 10) / 365.0));
        double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) * 4;
        double noon = 12 * 60 + (120 - lng) * 4;
        return map("date", date.toString(), "city", city[0], "cityCode", city[5], "station", city[0],
                "day", day, "night", KINDS[(h / 7) % KINDS.length], "highTemp", String.valueOf(high), "lowTemp", String.valueOf(low),
                "dayWindDirect", WINDS[h % WINDS.length], "dayWindPower", (1 + h % 4) + "级",
                "nightWindDirect", WINDS[(h / 3) % WINDS.length], "nightWindPower", (1 + h % 3) + "级",
                "dressingTips", tips, "sunRise", hhmm(noon - halfDay), "sunDown", hhmm(noon + halfDay),
                "updateTime", date + " 08:00",
                "aqiDetail", map("quanlity", quality, "himidity", (30 + h % 60) + "%", "pm25", String.valueOf(pm25),
                        "pm10", String.valueOf(pm25 + 20 + h % 30)));
    }

    private static String hhmm(double minutes) {
        int m = (int) Math.round(minutes);
        return String.format("%02d%02d", m / 60, m % 60);
    }

    // ---- ticket outlets ----

    /** An asked area matches when empty, or equal without a trailing 省 or 市 ("北京市" asks for 北京). */
    private static boolean area(String asked, String value) {
        if (asked == null || asked.trim().isEmpty()) {
            return true;
        }
        String a = asked.trim().replaceAll("[省市]$", "");
        return a.equals(value);
    }

    private static Map<String, Object> outlet(String[] f, String lat, String lon) {
        double[] at = point(lat, lon);
        double metres = at == null ? 0 : metres(at, f[10]);
        return map("id", String.valueOf(java.util.Arrays.asList(OUTLETS).indexOf(String.join("|", f)) + 1),
                "cityCode", "", "province", f[0], "city", f[1], "county", f[2], "agencyName", f[3], "phoneNo", f[4],
                "address", f[5], "startTimeAm", f[6], "stopTimeAm", f[7], "startTimePm", f[8], "stopTimePm", f[9],
                "location", f[10], "stationTelecode", f[11], "bureauCode", "", "windowsquantity", "2",
                "dis", (int) Math.round(metres / 1000), "metres", metres);
    }

    // ---- answers ----

    private static Map<String, Object> bean(int status, Object data) {
        return map("status", status, "message", status == 0 ? "成功" : "参数错误", "timestamp", System.currentTimeMillis(),
                "data", data);
    }

    private static LocalDate day(String yyyyMMdd) {
        try {
            return LocalDate.parse(yyyyMMdd, DAY);
        } catch (Exception e) {
            return null;
        }
    }

    /** A small picture in a colour of its own per name. */
    private static StubServer.Reply picture(String name) throws Exception {
        BufferedImage picture = new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new StubServer.Reply(200, "image/png", png.toByteArray());
    }
}
