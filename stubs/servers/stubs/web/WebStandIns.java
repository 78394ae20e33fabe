// Plain stand-ins for the ad profile API (service-host.example, staging-host.example), the login-screen
// banner (banner.example), the ad SDK's analytics ping (pagead2.googlesyndication.com) and the trading
// web views (funds.service.example, portal.example, web.example, webservice.example, enroll.example).
// They answer "nothing to show": a marketing profile with no ads (a test may offer one with offerAd),
// a banner with a plain link and a solid image, 204 for the ping, and a short HTML page naming the
// account for the web views.
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import stubs.Xml;
import stubs.data.DataServer;

public final class WebStandIns implements HttpHandler {
    /** Paths that this handler serves (prefixes). */
    public static final String[] PATHS = {"/app/api/", "/BannerAd", "/pagead/", "/webview/", "/CustomerPortfolio/", "/MyAccount",
            "/NotificationList/", "/enroll/app/", "/signup/"};

    /** The ads of the marketing profile, as JSON objects; none unless a test offers one. */
    private final List<String> ads = new CopyOnWriteArrayList<>();

    /** Offers an ad on a page of the app (pageN) until the day after, for every account. */
    public void offerAd(String pageNum, String url, int width, int height) {
        ads.add("{\"pageNum\":\"" + pageNum + "\",\"url\":\"" + url + "\",\"width\":" + width + ",\"height\":" + height
                + ",\"position\":" + ads.size() + ",\"expiryDate\":\"" + java.time.LocalDate.now().plusDays(1) + " 00:00:00\"}");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = DataServer.query(ex.getRequestURI().getRawQuery());
        if (path.startsWith("/app/api/account/get_mktg_profile.php")) {
            DataServer.send(ex, 200, "application/json", "{\"status\":\"0\",\"tds_accno\":\"" + q.getOrDefault("tds_accno", "") + "\",\"ads\":[" + String.join(",", ads) + "]}");
        } else if (path.startsWith("/app/api/")) {
            DataServer.send(ex, 200, "application/json", "{\"status\":\"0\"}");
        } else if (path.equals("/BannerAd.xml")) {
            DataServer.send(ex, 200, "text/xml", new Xml().open("BannerAd").el("link", "https://enroll.example/signup/").close("BannerAd").toString());
        } else if (path.equals("/BannerAd.png")) {
            BufferedImage img = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 50; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, 0x1F4E79);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, out.size());
            try (OutputStream os = ex.getResponseBody()) {
                out.writeTo(os);
            }
        } else if (path.startsWith("/pagead/")) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        } else {
            String who = ex.getRequestHeaders().getFirst("fp_acc");
            DataServer.send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body><p>"
                    + Xml.esc(path) + "</p><p>" + Xml.esc(who == null ? "" : who) + "</p></body></html>");
        }
    }
}
