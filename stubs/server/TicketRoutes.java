package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubServer.map;

/**
 * Stand-in endpoints of the train-ticket search (com.drasania.trip.library): the ticket query in
 * the railway's format (leftTicket/query answers HTTP 302 naming the path to ask instead,
 * leftTicket/queryZ; leftTicket/queryA answers as well), the fares of the trains between two
 * stations, the Fuxing train list, a train's stops and the weather at a station. All come from
 * the small daily timetable below, with the station codes of BaseRoutes: a query matches the
 * trains calling at a station of the departure city and later at one of the arrival city (a city
 * is the shortest station name the others start with: 北京 holds 北京 and 北京南). The queries
 * answered are kept as "FROM>TO date" in the state ticket.queries. Fares grow with
 * the distance; seats left grow with the days before departure. The seat-change stand-in takes a
 * typed-in ticket's times from the same timetable ({@link #ride}).
 */
public class TicketRoutes implements StubServer.Module {

    /**
     * code | Fuxing (F) or not (-) | stops "CODE arrive depart km", "--" where there is none. The
     * trains the trips stand-in also runs (G1, G2, G7, G8, G10, D311) keep its times.
     */
    static final String[] TRAINS = {
            "G8|F|TJP -- 07:00 0,VNP 07:35 -- 120",
            "G1|F|VNP -- 09:00 0,TJP 09:33 09:35 120,JNK 10:28 10:30 406,XCH 11:31 11:33 692,NJH 12:29 12:31 1023,SZH 13:18 13:20 1237,AOH 13:48 -- 1318",
            "G2|F|AOH -- 15:00 0,SZH 15:28 15:30 81,NJH 16:17 16:19 295,XCH 17:15 17:17 626,JNK 18:18 18:20 912,TJP 19:13 19:15 1198,VNP 19:48 -- 1318",
            "G7|-|VNP -- 10:00 0,JNK 11:25 11:27 406,NJH 13:20 13:22 1023,AOH 14:38 -- 1318",
            "G10|-|AOH -- 16:00 0,NJH 17:15 17:17 295,JNK 19:10 19:12 912,VNP 20:38 -- 1318",
            "D311|-|BJP -- 19:21 0,TJP 20:40 20:44 137,JNK 23:30 23:34 419,XCH 01:55 01:59 709,NJH 03:35 03:40 1040,SHH 07:36 -- 1463",
            "T109|-|BJP -- 20:05 0,TJP 21:32 21:40 137,JNK 01:45 01:53 494,XCH 06:03 06:13 814,NJH 09:35 09:45 1160,SHH 13:32 -- 1463",
            "T110|-|SHH -- 17:12 0,NJH 21:10 21:20 303,XCH 00:52 01:00 649,JNK 05:06 05:14 969,TJP 09:12 09:20 1326,BJP 10:52 -- 1463",
            "G79|F|VNP -- 10:00 0,SJP 11:08 11:10 281,ZZF 12:24 12:26 693,WHN 14:08 14:10 1229,CSQ 15:38 15:40 1591,IZQ 18:00 -- 2298",
            "Z97|-|BJP -- 20:00 0,ZZF 02:16 02:22 689,WHN 06:32 06:40 1225,CSQ 10:04 10:10 1587,GZQ 17:10 -- 2294",
            "C2001|-|VNP -- 06:05 0,TJP 06:38 -- 120",
            "G7501|F|AOH -- 08:00 0,HZH 08:59 -- 159",
    };

    /** Seat classes: row field of the seats left, price-list field, fare per km (yuan), seats per train. */
    private static final Object[][] CLASSES = {
            {"G", 32, "businessAndSpecialSeat", 1.42, 10}, {"G", 31, "firstClassSeats", 0.75, 50}, {"G", 30, "secondClassSeat", 0.47, 600},
            {"C", 31, "firstClassSeats", 0.56, 50}, {"C", 30, "secondClassSeat", 0.35, 500},
            {"D", 23, "firstBreth", 0.72, 40}, {"D", 28, "secondBreth", 0.55, 400},
            {"Z", 21, "highGradeSoftBerth", 0.66, 8},
            {"TZ", 23, "softBerth", 0.42, 36}, {"TZ", 28, "hardBerth", 0.27, 300}, {"TZ", 29, "hardSeat", 0.14, 400}, {"TZ", 26, "noSeat", 0.14, 100},
    };

    @Override
    public void register(StubServer s) {
        s.route("/leftTicket/query", r -> new StubServer.Reply(302, "application/json; charset=utf-8",
                StubServer.GSON.toJson(map("c_url", "leftTicket/queryZ", "c_name", "CLeftTicketUrl", "status", false))
                        .getBytes("UTF-8")));
        StubServer.Route query = r -> {
            String from = r.param("leftTicketDTO.from_station", "");
            String to = r.param("leftTicketDTO.to_station", "");
            String date = r.param("leftTicketDTO.train_date", "");
            s.<List<String>>state("ticket.queries", ArrayList::new).add(from + ">" + to + " " + date);
            return map("httpstatus", 200, "status", true, "data", map("flag", "1", "result", rows(from, to, date)));
        };
        s.route("/leftTicket/queryZ", query);
        s.route("/leftTicket/queryA", query);
        s.route("/trainTicketList/queryTrainTicketPriceList", r -> map("status", 0, "timestamp", String.valueOf(System.currentTimeMillis()),
                "data", prices(r.param("startStationCode", ""), r.param("endStationCode", ""), "3".equals(r.param("ticketType")))));
        s.route("/trainType/getRevivalTrain", r -> {
            List<String> codes = new ArrayList<>();
            for (String t : TRAINS) {
                if (t.split("\\|")[1].equals("F")) {
                    codes.add(t.split("\\|")[0]);
                }
            }
            return map("status", 0, "data", codes);
        });
        s.route("/czxx/queryByTrainNo", r -> map("status", true, "httpstatus", 200,
                "data", map("data", stops(r.param("train_no", "")))));
        s.route("/weather/queryWeatherByStationCodeAndDate", r -> map("status", 0,
                "data", weather(r.param("stationCode", ""), r.param("date", ""), "http://" + r.header("Host"))));
        s.route("/ticket/api/weather/pic.png", r -> picture(r.param("day", "")));
    }

    /** A train of the table between two of its stops. */
    private static final class Trip {
        String code;
        String trainNo;
        String[][] stops;
        int[] minutes;
        int from;
        int to;

        int km() {
            return Integer.parseInt(stops[to][3]) - Integer.parseInt(stops[from][3]);
        }

        String type() {
            return code.substring(0, 1);
        }
    }

    /** A train of the table: its stops with their arrival and departure in minutes from the first day's midnight. */
    private static Trip train(String row) {
        String[] f = row.split("\\|");
        String[] list = f[2].split(",");
        Trip trip = new Trip();
        trip.code = f[0];
        trip.trainNo = "240000" + f[0] + "0";
        trip.stops = new String[list.length][];
        trip.minutes = new int[list.length * 2];
        int day = 0;
        int last = -1;
        trip.from = -1;
        trip.to = -1;
        for (int i = 0; i < list.length; i++) {
            trip.stops[i] = list[i].split(" ");
            for (int k = 0; k < 2; k++) {
                String time = trip.stops[i][1 + k];
                if (!time.equals("--")) {
                    int m = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
                    if (m < last) {
                        day++;
                    }
                    last = m;
                    trip.minutes[i * 2 + k] = day * 1440 + m;
                }
            }
        }
        return trip;
    }

    /**
     * The train (by its code, e.g. G1) between two of its stations: its departure from the first as
     * minutes after midnight and the minutes to its arrival at the second, which it reaches later;
     * null when the table has no such train calling there.
     */
    static int[] ride(String code, String fromCode, String toCode) {
        for (String t : TRAINS) {
            if (!t.split("\\|")[0].equalsIgnoreCase(code)) {
                continue;
            }
            Trip trip = train(t);
            for (int i = 0; i < trip.stops.length; i++) {
                if (trip.from < 0 && trip.stops[i][0].equals(fromCode) && !trip.stops[i][2].equals("--")) {
                    trip.from = i;
                } else if (trip.from >= 0 && trip.stops[i][0].equals(toCode)) {
                    int departure = trip.minutes[trip.from * 2 + 1];
                    return new int[]{departure % 1440, trip.minutes[i * 2] - departure};
                }
            }
        }
        return null;
    }

    /** The trains calling in the departure city and later in the arrival city, earliest first. */
    static List<Trip> trips(String fromCode, String toCode) {
        List<Trip> trips = new ArrayList<>();
        String fromCity = city(fromCode);
        String toCity = city(toCode);
        for (String t : TRAINS) {
            Trip trip = train(t);
            for (int i = 0; i < trip.stops.length; i++) {
                String c = city(trip.stops[i][0]);
                if (trip.from < 0 && c != null && c.equals(fromCity) && !trip.stops[i][2].equals("--")) {
                    trip.from = i;
                } else if (trip.from >= 0 && trip.to < 0 && c != null && c.equals(toCity) && !c.equals(fromCity)) {
                    trip.to = i;
                }
            }
            if (trip.from >= 0 && trip.to >= 0) {
                trips.add(trip);
            }
        }
        trips.sort((a, b) -> a.minutes[a.from * 2 + 1] % 1440 - b.minutes[b.from * 2 + 1] % 1440);
        return trips;
    }

    /** The city of a station: the shortest station name of the table its own name starts with. */
    static String city(String code) {
        String name = name(code);
        String city = null;
        for (String st : BaseRoutes.STATIONS) {
            String n = st.split("\\|")[0];
            if (name != null && name.startsWith(n) && (city == null || n.length() < city.length())) {
                city = n;
            }
        }
        return city;
    }

    static String name(String code) {
        for (String st : BaseRoutes.STATIONS) {
            String[] f = st.split("\\|");
            if (f[1].equals(code)) {
                return f[0];
            }
        }
        return null;
    }

    /** The query's result rows, fields separated by "|" as the railway writes them. */
    static List<String> rows(String fromCode, String toCode, String date) {
        List<String> rows = new ArrayList<>();
        long daysAhead;
        try {
            daysAhead = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date)));
        } catch (Exception e) {
            return rows;
        }
        for (Trip t : trips(fromCode, toCode)) {
            String[] f = new String[37];
            java.util.Arrays.fill(f, "");
            int dep = t.minutes[t.from * 2 + 1];
            int arr = t.minutes[t.to * 2];
            f[1] = "预订";
            f[2] = t.trainNo;
            f[3] = t.code;
            f[4] = t.stops[0][0];
            f[5] = t.stops[t.stops.length - 1][0];
            f[6] = t.stops[t.from][0];
            f[7] = t.stops[t.to][0];
            f[8] = t.stops[t.from][2];
            f[9] = t.stops[t.to][1];
            f[10] = String.format("%02d:%02d", (arr - dep) / 60, (arr - dep) % 60);
            f[11] = "Y";
            f[13] = date.replace("-", "");
            f[16] = String.format("%02d", t.from + 1);
            f[17] = String.format("%02d", t.to + 1);
            f[18] = "GCD".contains(t.type()) ? "1" : "0";
            for (Object[] c : CLASSES) {
                if (((String) c[0]).contains(t.type())) {
                    int cap = (Integer) c[4];
                    int left = (int) (cap * Math.min(daysAhead + 1, 15) / 15) - Math.abs((t.code + date + c[2]).hashCode()) % 7;
                    f[(Integer) c[1]] = left <= 0 ? "无" : left >= 20 ? "有" : String.valueOf(left);
                }
            }
            f[36] = "GD".contains(t.type()) ? "1" : "0";
            rows.add(String.join("|", f));
        }
        return rows;
    }

    /** Each train's fares between the two stations in tenths of a yuan; a student pays half for hard seats and berths, 3/4 in second class. */
    static List<Map<String, Object>> prices(String fromCode, String toCode, boolean student) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trip t : trips(fromCode, toCode)) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("trainNo", t.trainNo);
            for (Object[] c : CLASSES) {
                if (((String) c[0]).contains(t.type())) {
                    double yuan = Math.round(t.km() * (Double) c[3] * 2) / 2.0;
                    String field = (String) c[2];
                    if (student && (field.startsWith("hard") || field.equals("noSeat"))) {
                        yuan = yuan / 2;
                    } else if (student && field.equals("secondClassSeat")) {
                        yuan = yuan * 3 / 4;
                    }
                    p.put(field, String.valueOf(Math.round(yuan * 10)));
                }
            }
            list.add(p);
        }
        return list;
    }

    /** All stops of the train with this train number. */
    static List<Map<String, Object>> stops(String trainNo) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String t : TRAINS) {
            if (!trainNo.equals("240000" + t.split("\\|")[0] + "0")) {
                continue;
            }
            String[] stops = t.split("\\|")[2].split(",");
            for (int i = 0; i < stops.length; i++) {
                String[] s = stops[i].split(" ");
                String stay = "----";
                if (!s[1].equals("--") && !s[2].equals("--")) {
                    int a = Integer.parseInt(s[1].substring(0, 2)) * 60 + Integer.parseInt(s[1].substring(3));
                    int d = Integer.parseInt(s[2].substring(0, 2)) * 60 + Integer.parseInt(s[2].substring(3));
                    stay = ((d - a + 1440) % 1440) + "分钟";
                }
                list.add(map("station_no", String.format("%02d", i + 1), "station_name", name(s[0]),
                        "arrive_time", s[1].equals("--") ? "----" : s[1], "start_time", s[2].equals("--") ? "----" : s[2],
                        "stopover_time", stay, "isEnabled", true));
            }
        }
        return list;
    }

    private static final String[] WEATHER = {"晴", "多云", "阴", "小雨"};
    private static final String[] WIND = {"北风", "东风", "南风", "西风"};

    /** The day's weather at a station: temperatures follow the season, the sky changes from day to day. */
    static List<Map<String, Object>> weather(String stationCode, String date, String own) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate day;
        try {
            day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return list;
        }
        if (name(stationCode) == null) {
            return list;
        }
        int h = Math.abs(stationCode.hashCode());
        int mean = (int) Math.round(14 - 14 * Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.0)) + h % 5;
        String sky = WEATHER[(day.getDayOfYear() + h) % WEATHER.length];
        list.add(map("day", sky, "lowTemp", String.valueOf(mean - 5), "highTemp", String.valueOf(mean + 5),
                "dayWindDirect", WIND[(day.getDayOfYear() * 3 + h) % WIND.length],
                "dayWeatherPic", own + "/ticket/api/weather/pic.png?day=" + java.net.URLEncoder.encode(sky)));
        return list;
    }

    /** A small picture in a colour of its own per kind of weather. */
    private static StubServer.Reply picture(String day) throws Exception {
        BufferedImage picture = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((day.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new StubServer.Reply(200, "image/png", png.toByteArray());
    }
}
