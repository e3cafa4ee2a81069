package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.StubServer.map;

/**
 * Stand-in for the H5 bundles the app downloads at the start (ShellRoutes' file/list.do lists them at
 * /h5/NAME.zip): for each of common, novel, film, apply and hotel a zip of the folder NAME/ holding
 * Cordova's own bridge (h5/cordova.js, as cordova-android 10.1.1, the framework's version, ships it,
 * and h5/cordova_plugins.js, an empty plugin list) and one page, index.html (h5/index.html). The page
 * shows the id (or local) and type its query asks for and the name this server's tables give that id
 * (the portal's apps, the hotels, the novel store), and offers as buttons the actions the app's
 * plugins answer for that bundle, with the arguments their execute reads: apply DBTGamePlugin's
 * openApp and openWebPage (an app's link); hotel HotelPlugin's title bar, login, showHotel, payOrder
 * (the hotel's cheapest product for a night, signed as doPay signs; nothing is paid) and
 * dismissHotel; novel PopToMonthCardPlugin's popMonthCard and MyPayPlugin's pay dialog of each month
 * card; common and film CDVLocation's getLocation and SXInterfaceOperationPlugin.
 */
public class H5Routes implements StubServer.Module {

    @Override
    public void register(StubServer s) {
        String page = text("index.html");
        byte[] cordova = text("cordova.js").getBytes(StandardCharsets.UTF_8);
        byte[] plugins = text("cordova_plugins.js").getBytes(StandardCharsets.UTF_8);
        for (String name : new String[]{"common", "novel", "film", "apply", "hotel"}) {
            s.route("/h5/" + name + ".zip", r -> {
                StringBuilder actions = new StringBuilder();
                StringBuilder entries = new StringBuilder();
                fill(s, name, actions, entries);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    put(zip, name + "/index.html", page.replace("{{name}}", name).replace("{{actions}}", actions)
                            .replace("{{entries}}", entries).getBytes(StandardCharsets.UTF_8));
                    put(zip, name + "/cordova.js", cordova);
                    put(zip, name + "/cordova_plugins.js", plugins);
                }
                return new StubServer.Reply(200, "application/zip", out.toByteArray());
            });
        }
    }

    /** The bundle's page-wide buttons and its entries (an id with its name, its channel and buttons). */
    private static void fill(StubServer s, String name, StringBuilder actions, StringBuilder entries) {
        if ("apply".equals(name)) {
            for (String row : PortalRoutes.NODES) {
                String[] n = row.split("\\|", -1);
                if (!"4".equals(n[3]) || !"n".equals(n[4])) {
                    continue;
                }
                entries.append(entry(n[0], n[1], n[2]));
                for (int i = 1; "500".equals(n[1]) && i <= PortalRoutes.count(n[0]); i++) {
                    Map<String, Object> app = PortalRoutes.content(s.url(), n, i);
                    String link = attr(app, "link");
                    entries.append(entry((String) app.get("infoId"), n[0], (String) app.get("infoTitle"),
                            button("打开应用", "DBTGamePlugin", "openApp", map("pkg", attr(app, "packageName"), "dpUrl", link, "url", link)),
                            button("打开网页", "DBTGamePlugin", "openWebPage", map("openUrl", link, "openType", 1))));
                }
            }
        } else if ("hotel".equals(name)) {
            actions.append(button("显示标题栏", "HotelPlugin", "showHideNavigationBar", "show"))
                    .append(button("隐藏标题栏", "HotelPlugin", "showHideNavigationBar", "hide"))
                    .append(button("登录", "HotelPlugin", "showLogin"))
                    .append(button("关闭", "HotelPlugin", "dismissHotel"));
            entries.append(entry("700", "0", "酒店"));
            for (String row : HotelRoutes.HOTELS) {
                String[] h = row.split("\\|");
                String product = h[0] + "_01A";
                entries.append(entry(h[0], "700", h[2],
                        button("查看酒店", "HotelPlugin", "showHotel", map("appendPath", "?id=" + h[0], "showNavigationBar", false)),
                        button("微信支付", "HotelPlugin", "payOrder", map("payType", "Weixin",
                                "data", HotelRoutes.payData(true, product, HotelRoutes.minPrice(h), h[2]))),
                        button("支付宝支付", "HotelPlugin", "payOrder", map("payType", "Alipay",
                                "data", HotelRoutes.payData(false, product, HotelRoutes.minPrice(h), h[2])))));
            }
        } else if ("novel".equals(name)) {
            actions.append(button("我的包月", "PopToMonthCardPlugin", "popMonthCard"));
            for (String row : ReaderRoutes.MONTH_CARDS) {
                String[] c = row.split("\\|");
                actions.append(button("购买" + c[1], "MyPayPlugin", "pay", map("productCodes", "month:" + c[0], "price", c[2], "type", "2")));
            }
            entries.append(entry("yueka", "", "包月")).append(entry("400", "0", "小说"));
            for (String row : ReaderRoutes.CATEGORIES) {
                String[] c = row.split("\\|");
                entries.append(entry(c[0], "400", c[1]));
            }
            for (String row : ReaderRoutes.BOOKS) {
                String[] b = row.split("\\|");
                entries.append(entry(b[0], b[1], b[2]));
            }
        } else {
            actions.append(button("当前位置", "CDVLocation", "getLocation"))
                    .append(button("接口操作", "SXInterfaceOperationPlugin", "interfaceOperation"));
        }
    }

    private static String entry(String id, String channel, String name, String... buttons) {
        return "<li data-id=\"" + id + "\" data-cid=\"" + channel + "\" data-name=\"" + name + "\">" + name
                + String.join("", buttons) + "</li>\n";
    }

    /** A button calling cordova.exec(service, action, args); Gson's escaping keeps the JSON inside the quotes. */
    private static String button(String label, String service, String action, Object... args) {
        return "<button data-service=\"" + service + "\" data-action=\"" + action + "\" data-args='"
                + StubServer.GSON.toJson(Arrays.asList(args)) + "'>" + label + "</button>\n";
    }

    @SuppressWarnings("unchecked")
    private static String attr(Map<String, Object> content, String code) {
        for (Map<String, Object> a : (Iterable<Map<String, Object>>) content.get("infoAttr")) {
            if (code.equals(a.get("fieldCode"))) {
                return (String) a.get("attributeValue");
            }
        }
        return "";
    }

    private static void put(ZipOutputStream zip, String path, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(path));
        zip.write(bytes);
        zip.closeEntry();
    }

    private static String text(String file) {
        try (InputStream in = H5Routes.class.getResourceAsStream("h5/" + file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
