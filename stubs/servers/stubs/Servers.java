// Starts the stand-in servers in-process: one HTTPS listener on 127.0.0.1:443 (key store
// stubs/stubs.p12, password changeit, alias stubs) that serves the data server (GET), the trading
// server (SOAP POST) and the web stand-ins, routed by path; the host names stay as the app writes them
// and stubs/hosts maps them to 127.0.0.1. It also starts the streaming server (plain HTTP, port 80,
// -Dstubs.streamingPort) and the TDPush server (port 8080, -Dstubs.pushPort), whose server list
// /TDPush/androidpush_setting.xml is answered on ports 443 and 80 too.
// Use: stubs.Servers.start() / stop() from a test or the start command, or run main() as a process.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubs.data.DataServer;
import stubs.data.MarketData;
import stubs.push.PushServer;
import stubs.streaming.StreamingServer;
import stubs.trading.TradingServer;
import stubs.web.WebStandIns;

public final class Servers {
    static final String[] SOAP_PATHS = {"/dbb_admin/mango/", "/admin/mango/", "/service/", "/stocktrading/soapapi.php"};

    private static HttpsServer https;
    private static ExecutorService executor;
    private static DataServer data;
    private static TradingServer trading;
    private static WebStandIns web;
    private static HttpServer http;
    private static StreamingServer streaming;
    private static PushServer push;

    private Servers() {
    }

    /**
     * Starts the servers once (each listener that is not running yet). When port 443 is taken
     * already, they are taken to run in another process and false is returned (data() and trading()
     * then stay null); the same goes for streaming() and push() when their ports are taken.
     */
    public static synchronized boolean start() throws IOException {
        MarketData md = null;
        if (push == null) {
            try {
                push = PushServer.start(Integer.getInteger("stubs.pushPort", 8080));
            } catch (BindException e) {
                // another process serves it
            }
        }
        if (http == null) {
            md = MarketData.load(MarketData.dataDir());
            try {
                HttpServer h = HttpServer.create(new InetSocketAddress(Integer.getInteger("stubs.streamingPort", 80)), 64);
                StreamingServer st = new StreamingServer(md);
                st.mount(h);
                h.createContext("/TDPush/", Servers::pushSetting);
                h.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread th = new Thread(r, "stubs-http");
                    th.setDaemon(true);
                    return th;
                }));
                h.start();
                http = h;
                streaming = st;
            } catch (BindException e) {
                // another process serves it
            }
        }
        if (https != null) return true;
        int port = Integer.getInteger("stubs.port", 443);
        if (md == null) md = MarketData.load(MarketData.dataDir());
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        } catch (BindException e) {
            return false;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        DataServer d = new DataServer(md);
        TradingServer t = new TradingServer(md);
        if (streaming != null) streaming.sessions(d::account);
        if (push != null) d.pushMessages(push::sent);
        WebStandIns w = new WebStandIns();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                for (String p : SOAP_PATHS) {
                    if (path.startsWith(p)) {
                        t.handle(ex);
                        return;
                    }
                }
                if (path.endsWith("/androidpush_setting.xml")) {
                    pushSetting(ex);
                    return;
                }
                for (String p : WebStandIns.PATHS) {
                    if (path.startsWith(p)) {
                        w.handle(ex);
                        return;
                    }
                }
                d.handle(ex);
            }
        });
        executor = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "stubs-https");
            th.setDaemon(true);
            return th;
        });
        server.setExecutor(executor);
        server.start();
        https = server;
        data = d;
        trading = t;
        web = w;
        return true;
    }

    /** Answers the TDPush server list from the push stand-in (404 when it runs elsewhere). */
    static void pushSetting(HttpExchange ex) throws IOException {
        PushServer p = push;
        if (p == null || !ex.getRequestURI().getPath().endsWith("androidpush_setting.xml")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = p.settingXml().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static synchronized void stop() {
        if (streaming != null) {
            streaming.stop();
            http.stop(0);
            streaming = null;
            http = null;
        }
        if (push != null) {
            push.stop();
            push = null;
        }
        if (https == null) return;
        https.stop(0);
        executor.shutdownNow();
        https = null;
        data = null;
        trading = null;
        web = null;
    }

    /** The HTTPS listener, for other stand-ins to add contexts to (null before start()). */
    public static HttpsServer https() {
        return https;
    }

    /** The data server, whose setters grant entitlements in tests (null before start()). */
    public static DataServer data() {
        return data;
    }

    /** The web stand-ins, for tests to offer an ad (null before start()). */
    public static WebStandIns web() {
        return web;
    }

    public static TradingServer trading() {
        return trading;
    }

    /** The streaming stand-in (port 80), for tests to set values and end sessions (null before start()). */
    public static StreamingServer streaming() {
        return streaming;
    }

    /** The TDPush stand-in (port 8080), for tests and the start to send messages (null before start()). */
    public static PushServer push() {
        return push;
    }

    static SSLContext sslContext() throws IOException {
        Path store = keyStore();
        try (InputStream in = Files.newInputStream(store)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("key store " + store + ": " + e, e);
        }
    }

    /** stubs/stubs.p12 (or -Dstubs.keystore), made by stubs/make-keystore.sh. */
    static Path keyStore() {
        String set = System.getProperty("stubs.keystore");
        if (set != null) return Paths.get(set);
        return MarketData.dataDir().toAbsolutePath().getParent().resolve("stubs.p12");
    }

    public static void main(String[] args) throws Exception {
        if (!start()) {
            System.out.println("stand-in servers: port already bound, assuming they run");
            return;
        }
        System.out.println("stand-in servers: https://127.0.0.1:" + https.getAddress().getPort());
        if (streaming != null) System.out.println("streaming: http://127.0.0.1:" + http.getAddress().getPort() + "/ls/");
        if (push != null) System.out.println("push: ws://127.0.0.1:" + push.port() + "/TDPush/tdWsMessage");
        Thread.currentThread().join();
    }
}
