package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the on-train film CMS (the video module com.android.tedcoder.wkvideoplayer,
 * and the film channel's list FilmFragment pages through): a small catalogue of films and series
 * with episodes, in the CMS's "pair" shape, node {nodeId, nodeName, parentId, nodeType} or info
 * {infoId, infoTitle, nodeId, fromTime} with pair {field code: {attribute: {attributeValue}}}.
 *
 * The film channel {@link #FILM_ROOT} has two sub-channels: {@link #FILMS} lists films (infos: the
 * table's films and their sequels, {@link #PARTS} parts each),
 * {@link #SERIES} lists series (nodes, each with its episodes as infos). Details (nodeAttrPair,
 * infoAttrPair), a node's episodes (listInfosPage), a channel's page of sub-nodes and infos
 * (listNodesAndInfosPage), and "换一批" batches (shuffleInfos, shuffleNodes: each call for a channel
 * hands the next three, round the channel, the place kept in the state "video.shuffle"). The play
 * lookup videoDetail/{id}/{infoId} gives the info's video, served here (films come with an advert
 * first, episodes without; the table's last film, 5007, has no video yet).
 *
 * Routes are named from "/api/...": the module's ApiService asks for "http://host/cms/api/...", and a
 * route is found by the end of the path.
 */
public class VideoRoutes implements StubServer.Module {

    public static final String FILM_ROOT = "3000";
    public static final String FILMS = "3001";
    public static final String SERIES = "3002";
    static final int BATCH = 3;
    /** Parts of each film of the table: enough films for more than one page of the list. */
    static final int PARTS = 4;

    /** infoId | title | year | director | actor | area | intro. */
    static final String[] FILM_TABLE = {
            "5001|长河落日|2016|周明远|李青, 王小川|中国|一支勘探队沿着长河西行，在落日下找到了失散多年的亲人。",
            "5002|雪山之约|2017|陈安|赵雪, 孙浩|中国|两个登山者约定十年后在雪山脚下重逢。",
            "5003|海港夜航|2018|林海|郑远, 何晴|中国香港|一艘夜航货轮上，船员们度过了惊心动魄的一夜。",
            "5004|天边的站台|2018|马骏|刘北, 张岚|中国|一个小站的站长送走了一列又一列火车。",
            "5005|追风少年|2019|吴凡|许亮, 唐果|中国台湾|少年们骑着单车追逐夏天的风。",
            "5006|北方列车|2019|高原|钱程, 白露||",
            "5007|无声的约定|2020|孔亮|秦川, 夏沫|中国|一位聋哑教师和学生们的故事。",
    };

    /** nodeId | name | year | director | actor | intro | episode count (episode i's id: nodeId * 10 + i). */
    static final String[] SERIES_TABLE = {
            "4001|铁道往事|2015|韩峰|梁山, 丁宁|三代铁路人的青春与坚守。|3",
            "4002|江南小镇|2016|苏晓|温雅, 周洋|一座江南小镇里的邻里往事。|4",
            "4003|列车长日记|2018|罗成|陆远, 江月|一位列车长在高铁上的一年。|2",
            "4004|山城故事|2019|谭勇|邓川, 黄丽|山城里一家小面馆的悲欢。|3",
    };

    @Override
    public void register(StubServer s) {
        String host = s.url();
        Map<String, Map<String, Object>> films = new LinkedHashMap<>();
        Map<String, Map<String, Object>> series = new LinkedHashMap<>();
        Map<String, List<Map<String, Object>>> episodes = new LinkedHashMap<>();
        Map<String, Map<String, Object>> infos = new LinkedHashMap<>();
        // the table's films, then their sequels: part p of film id is id + (p - 1) * 100, a year on
        for (int part = 1; part <= PARTS; part++) {
            for (String row : FILM_TABLE) {
                String[] f = row.split("\\|", -1);
                String id = String.valueOf(Integer.parseInt(f[0]) + (part - 1) * 100);
                Map<String, Object> pair = infoPair(id, part == 1 ? f[1] : f[1] + part, FILMS,
                        pair(id, String.valueOf(Integer.parseInt(f[2]) + part - 1), f[3], f[4], f[5], f[6]));
                films.put(id, pair);
                infos.put(id, pair);
            }
        }
        for (String row : SERIES_TABLE) {
            String[] f = row.split("\\|", -1);
            series.put(f[0], StubServer.map("node", StubServer.map("nodeId", num(f[0]), "nodeName", f[1],
                    "parentId", num(SERIES), "nodeType", "NORMAL"), "pair", pair(f[0], f[2], f[3], f[4], "中国", f[5])));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= Integer.parseInt(f[6]); i++) {
                String id = String.valueOf(Integer.parseInt(f[0]) * 10 + i);
                Map<String, Object> pair = infoPair(id, f[1] + " 第" + i + "集", f[0], pair(f[0], f[2], f[3], f[4], "中国", f[5]));
                list.add(pair);
                infos.put(id, pair);
            }
            episodes.put(f[0], list);
        }

        s.route("/api/nodeAttrPair", r -> cms("nodePair", series.containsKey(r.param("nodeId"))
                ? list(series.get(r.param("nodeId"))) : new ArrayList<>()));
        s.route("/api/infoAttrPair", r -> cms("infoPair", infos.containsKey(r.param("infoId"))
                ? list(infos.get(r.param("infoId"))) : new ArrayList<>()));
        s.route("/api/listInfosPage", r -> {
            List<Map<String, Object>> all = episodes.get(r.param("nodeId"));
            return cms("infoPairs", all == null ? null : list(page(all, r)));
        });
        s.route("/api/shuffleInfos", r -> cms("infoPair",
                list(batch(s, "infos" + r.param("nodeId"), FILMS.equals(r.param("nodeId")) ? new ArrayList<>(films.values()) : new ArrayList<>()))));
        s.route("/api/shuffleNodes", r -> cms("nodePair",
                list(batch(s, "nodes" + r.param("nodeId"), SERIES.equals(r.param("nodeId")) ? new ArrayList<>(series.values()) : new ArrayList<>()))));
        s.route("/api/listNodesAndInfosPage", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            if (SERIES.equals(r.param("nodeId"))) {
                all.addAll(series.values());
            } else if (FILMS.equals(r.param("nodeId"))) {
                all.addAll(films.values());
            }
            List<Map<String, Object>> nodes = new ArrayList<>();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : page(all, r)) {
                (p.containsKey("node") ? nodes : items).add(p);
            }
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("attributes", StubServer.map("nodePairs", list(nodes), "infoPairs", list(items), "total", all.size()));
            return answer;
        });

        // The play lookup: /cms/app/videoDetail/{the detail's id}/{info id}, for each film shown with
        // any film of its channel and each series with its own episodes.
        for (String film : films.keySet()) {
            for (String other : films.keySet()) {
                s.route("/cms/app/videoDetail/" + film + "/" + other, r -> play(host, other, true, "5007".equals(other)));
            }
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : episodes.entrySet()) {
            for (Map<String, Object> episode : e.getValue()) {
                String id = String.valueOf(((Map) episode.get("info")).get("infoId"));
                s.route("/cms/app/videoDetail/" + e.getKey() + "/" + id, r -> play(host, id, false, false));
            }
        }
        for (String id : infos.keySet()) {
            s.route("/video/" + id + ".mp4", r -> video("info " + id));
        }
        s.route("/video/advert.mp4", r -> video("advert"));
    }

    private static Object num(String id) {
        return Long.parseLong(id);
    }

    private static Map<String, Object> attr(String value) {
        return StubServer.map("attribute", StubServer.map("attributeValue", value));
    }

    private static Map<String, Object> pair(String coverId, String year, String director, String actor, String area, String intro) {
        return StubServer.map("img_l", attr("/media/cover/" + coverId + ".jpg"), "years", attr(year),
                "director", attr(director), "actor", attr(actor), "area", attr(area), "intro", attr(intro));
    }

    private static Map<String, Object> infoPair(String id, String title, String nodeId, Map<String, Object> pair) {
        return StubServer.map("info", StubServer.map("infoId", num(id), "infoTitle", title, "infoContent", "",
                "nodeId", num(nodeId), "fromTime", 1546300800000L), "pair", pair);
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        for (T t : items) {
            l.add(t);
        }
        return l;
    }

    /** The CMS answer: {map: {key: value}}. */
    private static Map<String, Object> cms(String key, Object value) {
        return StubServer.map("map", StubServer.map(key, value));
    }

    /** The page pageIndex (from 1) of pageLength items (50 when not asked). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, StubServer.Request r) {
        int length = Math.max(1, r.intParam("pageLength", 50));
        int from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * length;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + length, all.size())));
    }

    /** The next {@link #BATCH} items of the list after the last call's, round the list. */
    private static List<Map<String, Object>> batch(StubServer s, String key, List<Map<String, Object>> all) {
        Map<String, Integer> at = s.state("video.shuffle", LinkedHashMap::new);
        int from = at.getOrDefault(key, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < Math.min(BATCH, all.size()); i++) {
            out.add(all.get((from + i) % all.size()));
        }
        at.put(key, all.isEmpty() ? 0 : (from + out.size()) % all.size());
        return out;
    }

    private static Map<String, Object> play(String host, String infoId, boolean advert, boolean noVideo) {
        return StubServer.map("map", StubServer.map(
                "advertVideo", list(advert ? host + "/video/advert.mp4" : ""),
                "movieVideo", list(noVideo ? "" : host + "/video/" + infoId + ".mp4")));
    }

    /** A small MP4 file: an ftyp box and a free box naming what it stands for. */
    private static StubServer.Reply video(String what) {
        byte[] name = what.getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[20 + 8 + name.length];
        box(b, 0, 20, "ftyp");
        System.arraycopy("isom\0\0\0\1isom".getBytes(StandardCharsets.US_ASCII), 0, b, 8, 12);
        box(b, 20, 8 + name.length, "free");
        System.arraycopy(name, 0, b, 28, name.length);
        return new StubServer.Reply(200, "video/mp4", b);
    }

    private static void box(byte[] b, int at, int size, String type) {
        b[at] = (byte) (size >>> 24);
        b[at + 1] = (byte) (size >>> 16);
        b[at + 2] = (byte) (size >>> 8);
        b[at + 3] = (byte) size;
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, b, at + 4, 4);
    }
}
