package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in endpoints of the station-map services the map SDK (com.velsanix / com.evvavio) talks to:
 * its configuration, the list of stations with maps, each station's map package (a zip the SDK unpacks:
 * io_navi.json, the building's settings, and beacons.json, its beacon table), the place search and the
 * route planning. Every station of the list gets a small building the run makes: two floors (map ids
 * 0 and 1, named F1 and F2) of 200 x 120 m around the station's position, with a few places on each
 * floor, an escalator in the middle and the exit on F1. Routes are planned between the asked points:
 * indoors along the floor (to the escalator and on when the floors differ), outdoors in the asked trip
 * mode, joined at the exit; transit plans ride a line between stops a quarter and three quarters of
 * the way. Searches find the building's places and those around it whose name or kind holds the text.
 */
public class MapRoutes implements StubServer.Module {
    static final String MAP_HOST = "https://map.indoor-maps.example";

    /** A station with a map: id, name, city, city code, position (lon, lat). */
    static final class Station {
        final String bdid, name, city, cityCode;
        final double lon, lat;

        Station(String bdid, String name, String city, String cityCode, double lon, double lat) {
            this.bdid = bdid;
            this.name = name;
            this.city = city;
            this.cityCode = cityCode;
            this.lon = lon;
            this.lat = lat;
        }
    }

    static final List<Station> STATIONS = new ArrayList<>();

    static {
        STATIONS.add(new Station("B000A11DAN", "北京南站", "北京市", "010", 116.3786, 39.8652));
        STATIONS.add(new Station("B000A11DAJ", "北京西站", "北京市", "010", 116.3219, 39.8950));
        STATIONS.add(new Station("B000A11DAS", "天津西站", "天津市", "022", 117.1640, 39.1580));
        STATIONS.add(new Station("B000A11DAM", "济南西站", "济南市", "0531", 116.8900, 36.6700));
        STATIONS.add(new Station("B000A11DAQ", "上海虹桥站", "上海市", "021", 121.3200, 31.1940));
        STATIONS.add(new Station("B000A11DAO", "南京南站", "南京市", "025", 118.7980, 31.9700));
        STATIONS.add(new Station("B000A11DAV", "青岛站", "青岛市", "0532", 120.3130, 36.0640));
    }

    /** A place: name, kind, floor map id (-1 outdoors), offset east and north of the station in metres. */
    static final class Place {
        final String id, name, kind;
        final int floor;
        final double east, north;

        Place(String id, String name, String kind, int floor, double east, double north) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.floor = floor;
            this.east = east;
            this.north = north;
        }
    }

    static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("P0101", "售票厅", "售票", 0, -60, 20));
        PLACES.add(new Place("P0102", "出站口", "出口", 0, 0, -55));
        PLACES.add(new Place("P0103", "卫生间(F1)", "卫生间", 0, 70, 30));
        PLACES.add(new Place("P0104", "便利店", "商超;超市", 0, 40, -30));
        PLACES.add(new Place("P0105", "服务台", "服务", 0, -20, -20));
        PLACES.add(new Place("P0201", "候车大厅", "候车", 1, 0, 30));
        PLACES.add(new Place("P0202", "检票口A1", "检票口", 1, -70, 45));
        PLACES.add(new Place("P0203", "检票口B1", "检票口", 1, 70, 45));
        PLACES.add(new Place("P0204", "肯德基", "美食;快餐", 1, -50, -35));
        PLACES.add(new Place("P0205", "星巴克", "美食;咖啡", 1, 50, -35));
        PLACES.add(new Place("P0206", "卫生间(F2)", "卫生间", 1, 80, 0));
        PLACES.add(new Place("P0901", "如家酒店", "宾馆;酒店", -1, 300, 250));
        PLACES.add(new Place("P0902", "汉庭酒店", "宾馆;酒店", -1, -350, 300));
        PLACES.add(new Place("P0903", "老北京炸酱面", "美食;中餐", -1, 200, -300));
        PLACES.add(new Place("P0904", "物美超市", "商超;超市", -1, -250, -200));
    }

    static final String[] FLOORS = {"F1", "F2"};
    static final double HALF_EAST = 100, HALF_NORTH = 60;
    /** The floor plan's origin lies this many metres south-west of the building's corner. */
    static final double PLAN_MARGIN = 10;

    @Override
    public void register(StubServer s) {
        s.route("/configServer/appConfig", r -> {
            if (r.param("token", "").isEmpty()) {
                return StubServer.fail("token missing");
            }
            return StubServer.map(
                    "serverUrl", MAP_HOST + "/mapServer/buildingList",
                    "bdlistUrl", MAP_HOST + "/mapServer/buildingList",
                    "mapInfoUrl", MAP_HOST + "/mapServer/mapInfo?",
                    "mapDownloadUrl", MAP_HOST + "/mapServer/mapPackage?",
                    "registerUrl", MAP_HOST + "/mapServer/register?",
                    "routeService", "https://route.indoor-maps.example/routeServer/route?",
                    "searchUrl", "https://search.indoor-maps.example/searchServer/search",
                    "provider", "dx",
                    "version", "1");
        });
        s.route("/mapServer/buildingList", r -> {
            List<Object> list = new ArrayList<>();
            for (Station st : STATIONS) {
                list.add(StubServer.map("bdid", st.bdid, "cn_name", st.name, "cat", "火车站", "address", st.city + st.name,
                        "icon", "", "path", st.bdid, "describe", st.name + "室内地图",
                        "location", st.lon + "," + st.lat + ",500", "citycode", st.cityCode));
            }
            return StubServer.map("basePath", MAP_HOST + "/mapServer/", "filelist", list);
        });
        s.route("/mapServer/mapInfo", r -> {
            Station st = station(r.param("bdid"));
            return StubServer.Reply.text(200, st == null ? "" : version(s, st.bdid));
        });
        s.route("/mapServer/mapPackage", r -> {
            Station st = station(r.param("bdid"));
            if (st == null) {
                return StubServer.Reply.text(404, "no map for " + r.param("bdid"));
            }
            return new StubServer.Reply(200, "application/zip", mapPackage(st));
        });
        s.route("/mapServer/register", r -> StubServer.Reply.text(200, "device-" + Math.abs(r.param("serial", "").hashCode())));
        s.route("/searchServer/search", r -> search(JsonParser.parseString(r.bodyText()).getAsJsonObject()));
        s.route("/routeServer/route", MapRoutes::route);
    }

    /** A station's map version; a test may raise it (state "map.version.<bdid>") to publish a new package. */
    static String version(StubServer s, String bdid) {
        return "v" + s.state("map.version." + bdid, () -> 1);
    }

    static Station station(String bdid) {
        for (Station st : STATIONS) {
            if (st.bdid.equals(bdid)) {
                return st;
            }
        }
        return null;
    }

    static Station nearest(double lon, double lat) {
        Station best = null;
        for (Station st : STATIONS) {
            if (best == null || metres(lon, lat, st.lon, st.lat) < metres(lon, lat, best.lon, best.lat)) {
                best = st;
            }
        }
        return best;
    }

    static double lon(Station st, double east) {
        return st.lon + east / (111320 * Math.cos(Math.toRadians(st.lat)));
    }

    static double lat(Station st, double north) {
        return st.lat + north / 110540;
    }

    static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static List<Object> lonLat(Station st, double east, double north) {
        List<Object> p = new ArrayList<>();
        p.add(round(lon(st, east)));
        p.add(round(lat(st, north)));
        return p;
    }

    static double round(double v) {
        return Math.round(v * 1e7) / 1e7;
    }

    // ---- the map package ----

    static byte[] mapPackage(Station st) throws IOException {
        Map<String, Object> geofence = new LinkedHashMap<>();
        Map<String, Object> locating = new LinkedHashMap<>();
        for (int f = 0; f < FLOORS.length; f++) {
            locating.put(String.valueOf(f), FLOORS[f]);
            List<Object> ring = new ArrayList<>();
            ring.add(lonLat(st, -HALF_EAST, -HALF_NORTH));
            ring.add(lonLat(st, HALF_EAST, -HALF_NORTH));
            ring.add(lonLat(st, HALF_EAST, HALF_NORTH));
            ring.add(lonLat(st, -HALF_EAST, HALF_NORTH));
            List<Object> rings = new ArrayList<>();
            rings.add(ring);
            List<Object> areas = new ArrayList<>();
            areas.add(StubServer.map("type", "Feature", "geometry", StubServer.map("type", "Polygon", "coordinates", rings)));
            geofence.put(FLOORS[f], areas);
        }
        List<Object> tripModes = new ArrayList<>();
        for (int mode : new int[]{2, 1, 0, 4, 5}) {
            tripModes.add(mode);
        }
        Map<String, Object> config = StubServer.map("name", st.name, "bdid", st.bdid, "cityName", st.city,
                "citycode", st.cityCode, "provider", "dx", "version", "1", "center", lonLat(st, 0, 0),
                "outdoorEnable", "1", "outputBleInfo", "0", "startPosition", lonLat(st, 0, -55), "startFloor", "F1",
                "mapStrategy", 0, "defaultTripMode", 2, "searchPageCount", 20, "range", 2000,
                "tripModes", tripModes, "locatingMap", locating, "geofence", geofence);
        List<Object> beacons = new ArrayList<>();
        double[][] corners = {{-HALF_EAST, -HALF_NORTH}, {HALF_EAST, -HALF_NORTH}, {HALF_EAST, HALF_NORTH}, {-HALF_EAST, HALF_NORTH}};
        for (int f = 0; f < FLOORS.length; f++) {
            for (int i = 0; i < corners.length; i++) {
                beacons.add(StubServer.map("major", 10001, "minor", (f + 1) * 100 + i, "floor", f,
                        "lon", round(lon(st, corners[i][0])), "lat", round(lat(st, corners[i][1])),
                        "x", corners[i][0] + HALF_EAST + PLAN_MARGIN, "y", corners[i][1] + HALF_NORTH + PLAN_MARGIN));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("io_navi.json"));
            zip.write(StubServer.GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("beacons.json"));
            zip.write(StubServer.GSON.toJson(beacons).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- search ----

    static Object search(JsonObject body) {
        String text = body.has("text") ? body.get("text").getAsString().trim() : "";
        String[] at = body.has("location") ? body.get("location").getAsString().split(",") : new String[]{"0", "0"};
        double lon = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
        double radius = body.has("radius") ? Double.parseDouble(body.get("radius").getAsString()) : 50000;
        int count = body.has("ct") ? Integer.parseInt(body.get("ct").getAsString()) : 20;
        Station st = body.has("bdid") && station(body.get("bdid").getAsString()) != null
                ? station(body.get("bdid").getAsString()) : nearest(lon, lat);
        List<Object> found = new ArrayList<>();
        if (st == null || text.isEmpty()) {
            return found;
        }
        for (Place p : PLACES) {
            double plon = lon(st, p.east), plat = lat(st, p.north);
            if (!(p.name.contains(text) || p.kind.contains(text)) || metres(lon, lat, plon, plat) > radius) {
                continue;
            }
            if (found.size() < count) {
                found.add(StubServer.map("id", st.bdid + "-" + p.id, "text", p.name, "type", p.kind,
                        "lon", round(plon), "lat", round(plat), "cityname", st.city,
                        "adname", p.floor < 0 ? "" : st.name, "floorId", p.floor < 0 ? "" : FLOORS[p.floor],
                        "address", p.floor < 0 ? st.name + "附近" : st.name + FLOORS[p.floor]));
            }
        }
        return found;
    }

    // ---- routes ----

    /** Route type codes of the service, the same as the SDK's trip-mode codes. */
    static final int DRIVE = 0, BUS = 1, WALK = 2, INDOOR = 3, TAXI = 4, SUBWAY = 5;

    static Object route(StubServer.Request r) {
        Station st = station(r.param("buildingid", ""));
        double sx, sy, tx, ty;
        int startType, stopType;
        try {
            sx = Double.parseDouble(r.param("startx"));
            sy = Double.parseDouble(r.param("starty"));
            tx = Double.parseDouble(r.param("stopx"));
            ty = Double.parseDouble(r.param("stopy"));
            startType = Integer.parseInt(r.param("startidtype"));
            stopType = Integer.parseInt(r.param("stopidtype"));
        } catch (RuntimeException e) {
            return StubServer.map("code", 1, "message", "起点或终点缺失");
        }
        if (st == null) {
            return StubServer.map("code", 1, "message", "没有该车站的地图");
        }
        String stopFloor = r.param("stopfloor", "");
        for (Place p : PLACES) {
            if (p.floor >= 0 && r.param("stopid", "").equals(st.bdid + "-" + p.id)) {
                tx = lon(st, p.east);
                ty = lat(st, p.north);
                stopFloor = FLOORS[p.floor];
                stopType = INDOOR;
            }
        }
        if (metres(sx, sy, tx, ty) < 1) {
            return StubServer.map("code", 1, "message", "起点和终点相同");
        }
        Map<String, Object> start = point(sx, sy, r.param("startfloor", ""), "", startType, "起点");
        Map<String, Object> stop = point(tx, ty, stopFloor, r.param("stopid", ""), stopType, placeName(r.param("stopid", ""), "终点"));
        List<Object> layers = new ArrayList<>();
        int outdoor = startType == INDOOR ? stopType : startType;
        int plans = outdoor == BUS || outdoor == SUBWAY ? 2 : 1;
        for (int plan = 0; plan < plans; plan++) {
            List<Object> layer = new ArrayList<>();
            if (startType == INDOOR && stopType == INDOOR) {
                indoor(layer, st, start, stop);
            } else {
                Map<String, Object> exit = point(lon(st, 0), lat(st, -55), FLOORS[0], st.bdid + "-P0102", INDOOR, "出站口");
                Map<String, Object> from = start, to = stop;
                if (startType == INDOOR) {
                    indoor(layer, st, start, exit);
                    from = outdoorCopy(exit);
                }
                if (stopType == INDOOR) {
                    to = outdoorCopy(exit);
                }
                layer.add(outdoorStretch(st, outdoor, from, to, plan));
                if (stopType == INDOOR) {
                    indoor(layer, st, exit, stop);
                }
            }
            layers.add(layer);
        }
        return StubServer.map("code", 0, "message", "", "routes", layers);
    }

    static String placeName(String id, String otherwise) {
        for (Place p : PLACES) {
            if (id.endsWith("-" + p.id)) {
                return p.name;
            }
        }
        return otherwise;
    }

    static Map<String, Object> point(double lon, double lat, String floor, String id, int type, String name) {
        return StubServer.map("lon", round(lon), "lat", round(lat), "floorId", floor, "targetId", id,
                "idtype", type, "name", name);
    }

    static Map<String, Object> outdoorCopy(Map<String, Object> p) {
        Map<String, Object> copy = new LinkedHashMap<>(p);
        copy.put("floorId", "");
        copy.put("idtype", WALK);
        return copy;
    }

    static double d(Map<String, Object> p, String key) {
        return ((Number) p.get(key)).doubleValue();
    }

    static String floorOf(Map<String, Object> p) {
        String f = String.valueOf(p.get("floorId"));
        return f.isEmpty() ? FLOORS[0] : f;
    }

    /** Along the floor to the end, or to the escalator (the centre) and on from it when the floors differ. */
    static void indoor(List<Object> layer, Station st, Map<String, Object> from, Map<String, Object> to) {
        if (floorOf(from).equals(floorOf(to))) {
            layer.add(stretch(INDOOR, "indoor", from, to, "到达"));
            return;
        }
        Map<String, Object> up = point(st.lon, st.lat, floorOf(from), st.bdid + "-E1", INDOOR, "扶梯(" + floorOf(from) + ")");
        Map<String, Object> off = point(st.lon, st.lat, floorOf(to), st.bdid + "-E1", INDOOR, "扶梯(" + floorOf(to) + ")");
        layer.add(stretch(INDOOR, "indoor", from, up, "乘扶梯到" + floorOf(to)));
        layer.add(stretch(INDOOR, "indoor", off, to, "到达"));
    }

    /** A stretch drawn as the stepped line from one point to the other. */
    static Map<String, Object> stretch(int type, String view, Map<String, Object> from, Map<String, Object> to, String button) {
        List<Object> lines = new ArrayList<>();
        lines.add(pair(d(from, "lon"), d(from, "lat")));
        lines.add(pair(d(to, "lon"), d(from, "lat")));
        lines.add(pair(d(to, "lon"), d(to, "lat")));
        return StubServer.map("routetype", type, "auto", 1, "bdid", "", "view", view, "buttonText", button,
                "startpoint", from, "endpoint", to, "lines", lines);
    }

    static List<Object> pair(double lon, double lat) {
        List<Object> p = new ArrayList<>();
        p.add(round(lon));
        p.add(round(lat));
        return p;
    }

    static Map<String, Object> outdoorStretch(Station st, int mode, Map<String, Object> from, Map<String, Object> to, int plan) {
        Map<String, Object> stretch = stretch(mode, "outdoor", from, to, "到达");
        if (mode == BUS || mode == SUBWAY) {
            stretch.put("transit", transit(mode, from, to, plan));
        }
        return stretch;
    }

    /** Walk to a stop a quarter of the way, ride to one three quarters of the way, walk to the end. */
    static Map<String, Object> transit(int mode, Map<String, Object> from, Map<String, Object> to, int plan) {
        double fx = d(from, "lon"), fy = d(from, "lat"), tx = d(to, "lon"), ty = d(to, "lat");
        double ax = fx + (tx - fx) / 4, ay = fy + (ty - fy) / 4, bx = fx + (tx - fx) * 3 / 4, by = fy + (ty - fy) * 3 / 4;
        String line = mode == SUBWAY ? "地铁" + (4 + plan * 10) + "号线" : (plan == 0 ? "快速公交1线" : "45路");
        double speed = mode == SUBWAY ? 10 : 6;
        double walk1 = metres(fx, fy, ax, ay), ride = metres(ax, ay, bx, by), walk2 = metres(bx, by, tx, ty);
        List<Object> segments = new ArrayList<>();
        Map<String, Object> stopA = StubServer.map("name", (mode == SUBWAY ? "起点站" : "起点车站") + (plan + 1), "id", "S" + plan + "A", "location", round(ax) + "," + round(ay));
        Map<String, Object> stopB = StubServer.map("name", (mode == SUBWAY ? "终点站" : "终点车站") + (plan + 1), "id", "S" + plan + "B", "location", round(bx) + "," + round(by));
        Map<String, Object> busLine = StubServer.map("name", line, "id", "L" + plan, "type", mode == SUBWAY ? "地铁线路" : "普通公交",
                "duration", Math.round(ride / speed), "distance", Math.round(ride), "departure_stop", stopA, "arrival_stop", stopB,
                "polyline", round(ax) + "," + round(ay) + ";" + round(bx) + "," + round(by));
        List<Object> lines = new ArrayList<>();
        lines.add(busLine);
        segments.add(StubServer.map("walking", walking(fx, fy, ax, ay, "步行到" + stopA.get("name")),
                "bus", StubServer.map("buslines", lines)));
        segments.add(StubServer.map("walking", walking(bx, by, tx, ty, "步行到终点")));
        return StubServer.map("cost", mode == SUBWAY ? 4 : 2, "distance", Math.round(walk1 + ride + walk2),
                "walking_distance", Math.round(walk1 + walk2),
                "duration", Math.round(walk1 / 1.2 + ride / speed + walk2 / 1.2), "segments", segments);
    }

    static Map<String, Object> walking(double fx, double fy, double tx, double ty, String instruction) {
        double m = metres(fx, fy, tx, ty);
        List<Object> steps = new ArrayList<>();
        steps.add(StubServer.map("instruction", instruction + "，约" + Math.round(m) + "米", "road", "", "duration", Math.round(m / 1.2),
                "distance", Math.round(m), "action", "直行", "assistant_action", "",
                "polyline", round(fx) + "," + round(fy) + ";" + round(tx) + "," + round(ty)));
        return StubServer.map("origin", round(fx) + "," + round(fy), "destination", round(tx) + "," + round(ty),
                "duration", Math.round(m / 1.2), "distance", Math.round(m), "steps", steps);
    }
}
