package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubServer.map;

/**
 * Stand-in endpoints of the ads service (com.lanvoro.ads.library, and the reader's ad request):
 * the ads of a slot (placementNo: one splash ad for the splash slot 0033, two banners for any
 * other), the show and click reports (kept in the state "ads.reports", oldest first, for the tests
 * to read), and the ads' pictures and landing pages, which this server serves at its own address
 * because Glide and the web view do not follow app.server.
 */
public class AdsRoutes implements StubServer.Module {

    static final String PATH = "/sdk/webservice/rest/appService/";

    @Override
    public void register(StubServer s) {
        s.route("/appService/getAdAppInfo.json", r -> ads(r));
        s.route("/appService/adReport.json", r -> {
            reports(s).add(map("event", r.param("event"), "placementNo", r.param("placementNo"),
                    "billMaterialsId", r.param("billMaterialsId")));
            return map("code", "0", "message", "success");
        });
        s.route("/appService/adImage.png", r -> image(r.param("id", "")));
        s.route("/appService/adPage.html", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                ("<html><title>" + r.param("id") + "</title></html>").getBytes("UTF-8")));
    }

    /** The reports received: maps of event (show, click), placementNo and billMaterialsId. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> reports(StubServer s) {
        return s.state("ads.reports", ArrayList::new);
    }

    private static Object ads(StubServer.Request r) {
        String placement = r.param("placementNo", "");
        String own = "http://" + r.header("Host") + PATH;
        String original = r.header("X-Original-Host");
        boolean splash = "0033".equals(placement);
        List<Object> materials = new ArrayList<>();
        for (int i = 1; i <= (splash ? 1 : 2); i++) {
            String id = placement + "-" + i;
            String image = own + "adImage.png?id=" + id;
            materials.add(map("billId", "B" + placement, "billMaterialsId", id, "title", "广告位" + placement + " 第" + i + "条",
                    "placementPattern", splash ? "splash" : "banner", "filePath", image,
                    "linkUri", own + "adPage.html?id=" + id, "linkType", "1",
                    "skipTime", splash ? "3" : "0", "showSkipBtn", splash ? "1" : "0", "marginBottom", "0",
                    "thirdViewUrlList", new ArrayList<>(), "thirdClickUrlList", new ArrayList<>(),
                    "fileList", new ArrayList<>(Arrays.asList(map("filePath", image, "fileHeight", "280", "marginBottom", "0")))));
        }
        String service = (original == null ? own : "https://" + original + PATH) + "adReport.json";
        return map("code", "0", "message", "success", "getType", r.param("clientType", "0"),
                "serviceUrl", service, "isDefault", "0", "materialsList", materials);
    }

    /** A small picture in a colour of its own per ad. */
    private static StubServer.Reply image(String id) throws Exception {
        BufferedImage picture = new BufferedImage(75, 28, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 75; x++) {
            for (int y = 0; y < 28; y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new StubServer.Reply(200, "image/png", png.toByteArray());
    }
}
