package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the base module (com.fendator.base): the station list the station picker
 * loads (TimeTranslateBean / TrainNumber shape) from a small table of real stations, and the
 * behaviour-log upload, whose lines the server keeps (state "actionLogs"). The app's bundled
 * src/main/assets/station.json holds the same stations.
 */
public class BaseRoutes implements StubServer.Module {

    /** name | telegraph code | pinyin | short pinyin | time tickets go on sale (HHmm). */
    static final String[] STATIONS = {
            "北京|BJP|beijing|bj|1300",
            "北京南|VNP|beijingnan|bjn|1330",
            "上海|SHH|shanghai|sh|1330",
            "上海虹桥|AOH|shanghaihongqiao|shhq|1330",
            "天津|TJP|tianjin|tj|1000",
            "重庆|CQW|chongqing|cq|0900",
            "长沙|CSQ|changsha|cs|1100",
            "长春|CCT|changchun|cc|0830",
            "成都|CDW|chengdu|cd|0800",
            "福州|FZS|fuzhou|fz|1400",
            "广州|GZQ|guangzhou|gz|1200",
            "广州南|IZQ|guangzhounan|gzn|1200",
            "贵阳|GIW|guiyang|gy|1030",
            "呼和浩特|HHC|huhehaote|hhht|1100",
            "哈尔滨|HBB|haerbin|heb|0930",
            "合肥|HFH|hefei|hf|1130",
            "杭州|HZH|hangzhou|hz|1430",
            "海口|VUQ|haikou|hk|1000",
            "济南|JNK|jinan|jn|1200",
            "昆明|KMM|kunming|km|1100",
            "拉萨|LSO|lasa|ls|1000",
            "兰州|LZJ|lanzhou|lz|1030",
            "南宁|NNZ|nanning|nn|1000",
            "南京|NJH|nanjing|nj|0930",
            "南昌|NCG|nanchang|nc|1030",
            "沈阳|SYT|shenyang|sy|1300",
            "石家庄|SJP|shijiazhuang|sjz|1100",
            "太原|TYV|taiyuan|ty|1230",
            "乌鲁木齐南|WMR|wulumuqinan|wlmqn|1300",
            "武汉|WHN|wuhan|wh|1130",
            "西宁|XNO|xining|xn|1300",
            "西安|XAY|xian|xa|0900",
            "银川|YIJ|yinchuan|yc|1200",
            "郑州|ZZF|zhengzhou|zz|1000",
            "深圳|SZQ|shenzhen|sz|1230",
            "厦门|XMS|xiamen|xm|1500",
            "苏州|SZH|suzhou|sz|0930",
            "无锡|WXH|wuxi|wx|1000",
            "青岛|QDK|qingdao|qd|1000",
            "大连|DLT|dalian|dl|1130",
            "宁波|NGH|ningbo|nb|1230",
            "洛阳|LYF|luoyang|ly|1400",
            "桂林|GLZ|guilin|gl|1130",
            "徐州|XCH|xuzhou|xz|1300",
            "保定|BDP|baoding|bd|1330",
    };

    @Override
    public void register(StubServer s) {
        s.route("/ticket/api/station/getStationList", r -> StubServer.map(
                "status", 0, "message", "成功", "data", stations()));
        s.route("/logApi/appActionBatchLog", r -> {
            byte[] part = r.parts.get("actionLog");
            if (part == null) {
                return StubServer.fail("没有日志");
            }
            List<String> logs = s.state("actionLogs", ArrayList::new);
            int before = logs.size();
            for (String line : new String(part, StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) {
                    logs.add(line.trim());
                }
            }
            return StubServer.ok(String.valueOf(logs.size() - before));
        });
    }

    /** Every station of the table, in its order. */
    static List<Map<String, Object>> stations() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < STATIONS.length; i++) {
            String[] f = STATIONS[i].split("\\|");
            list.add(StubServer.map("stationName", f[0], "stationCode", f[1], "pinyin", f[2],
                    "pinyinShort", f[3], "stationOrder", i + 1, "presaleTime", f[4]));
        }
        return list;
    }
}
