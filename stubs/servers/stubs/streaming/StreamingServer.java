// Stand-in for the streaming quote server behind com.soldanor.ls_client (push.service.example,
// push-trial.service.example, push-free.service.example, port 80): speaks the protocol that the
// client's ServerManager writes (form-encoded POSTs, answers line by line), signs in the app
// accounts of the data server's login (user = its SessionID + "hk" or "tri13", password = its Account,
// as app.error.PushClient sends them, and nothing else), serves the tables the app subscribes to from the data set
// (MarketData: prices move along the trading session) and sends each change as an update.
//
// Start: StreamingServer s = StreamingServer.start(80); ... s.stop();  or mount it on an existing
// com.sun.net.httpserver.HttpServer with new StreamingServer(data).mount(server).
// Tests: set(adapter, item, field, value) overrides a value (e.g. TRADING <id> CMD "o:1"); the
// change goes out at the next tick.
package stubs.streaming;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.data.MarketData;
import stubs.data.MarketData.Instrument;

/**
 * Serves a line-based quote stream over HTTP under the /ls/ paths, with values computed from
 * MarketData rather than a live feed. handle splits each POST body into form-encoded request
 * lines. create_session only signs in a user whose name ends in "hk" or "tri13" and whose password
 * matches what the sessions() function gives for the rest of the name, so every sign-in fails
 * until sessions() is called. control then adds, deletes or re-rates tables per session;
 * "constrain" is accepted and does nothing, and send_message answers OK without acting on the
 * message. A daemon ticker runs once a second and queues a U line holding only the changed fields
 * of each table item, with values set by set() taking the place of computed ones; add and tick
 * lock the same Table, so an item's snapshot is queued before its updates. stream copies each
 * session's queue to the open response, sending PROBE while idle, closing a poll with LOOP, and
 * stopping at END.
 */
public final class StreamingServer {

    static final Set<String> ADAPTER_SETS = Set.of("TELETEXT", "FREETELETEXT", "BMPTELETEXT");
    static final Set<String> DATA_ADAPTERS = Set.of("TELETEXT", "HOLIDAY", "FUTURES", "WORLDINDEX", "WORLDINDEXDELAY",
            "WORLDFUTURES", "FX", "CMEGROUPFUTURE", "STOCKLIST", "ASHARE", "TRADING", "POOLING1", "POOLING2");

    private final MarketData md;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** adapter|item|field -> value set by a test */
    private final Map<String, String> overrides = new ConcurrentHashMap<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "streaming-ticker");
        t.setDaemon(true);
        return t;
    });
    private HttpServer server;
    long keepaliveMillis = 5000;

    /** One subscribed table: its items and fields, and the values last sent per item. */
    static final class Table {
        int code;
        String adapter, mode;
        String[] items, fields;
        double maxFrequency; // updates per second, 0 = unlimited
        String[][] sent;
        long[] sentAt;
    }

    final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String user, login;
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final Map<Integer, Table> tables = new ConcurrentHashMap<>();
        volatile boolean ended;

        Session(String user, String login) {
            this.user = user;
            this.login = login;
        }
    }

    private volatile java.util.function.Function<String, String> sessionAccounts;

    public StreamingServer(MarketData md) {
        this.md = md;
        ticker.scheduleWithFixedDelay(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts a server on the port (0 = any free one) with the data set of stubs/data. */
    public static StreamingServer start(int port) throws IOException {
        StreamingServer s = new StreamingServer(MarketData.load(MarketData.dataDir()));
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        s.mount(http);
        s.server = http;
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds the /ls/ paths to a server that someone else runs. */
    public void mount(HttpServer http) {
        http.createContext("/ls/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                ex.close();
            }
        });
    }

    public void stop() {
        for (Session s : sessions.values()) end(s, 0);
        ticker.shutdownNow();
        if (server != null) server.stop(0);
    }

    /**
     * The data server's sign-in sessions: session id -> account. The app signs in here with
     * user = the login answer's SessionID + "hk"/"tri13" and password = its Account.
     */
    public void sessions(java.util.function.Function<String, String> sessionAccounts) {
        this.sessionAccounts = sessionAccounts;
    }

    public void set(String adapter, String item, String field, String value) {
        overrides.put(adapter + "|" + item + "|" + field, value);
    }

    /** Ends the sessions of a user (e.g. "demo01hk") with the given cause. */
    public void endSessions(String user, int cause) {
        for (Session s : sessions.values()) if (s.user.equals(user)) end(s, cause);
    }

    public int sessionCount() {
        return sessions.size();
    }

    private void end(Session s, int cause) {
        s.ended = true;
        sessions.remove(s.id);
        s.lines.add("END," + cause);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        List<Map<String, String>> requests = new ArrayList<>();
        for (String line : body.split("\r\n")) if (!line.isEmpty()) requests.add(form(line));
        Map<String, String> first = requests.isEmpty() ? new HashMap<>() : requests.get(0);
        switch (path) {
            case "/ls/create_session": createSession(ex, first); break;
            case "/ls/bind_session": bindSession(ex, first); break;
            case "/ls/control": control(ex, requests); break;
            case "/ls/send_message": sendMessage(ex, first); break;
            default: answer(ex, 404, "ERROR|404|Not found\r\n");
        }
    }

    static Map<String, String> form(String line) {
        Map<String, String> m = new HashMap<>();
        for (String pair : line.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void answer(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private void createSession(HttpExchange ex, Map<String, String> q) throws IOException {
        String user = q.getOrDefault("user", ""), password = q.getOrDefault("password", "");
        String login = user.endsWith("tri13") ? user.substring(0, user.length() - 5)
                : user.endsWith("hk") ? user.substring(0, user.length() - 2) : null;
        // only what the data server's sign-in gave the app: its session and the session's account as password
        java.util.function.Function<String, String> signedIn = sessionAccounts;
        if (login == null || signedIn == null || password.isEmpty() || !password.equals(signedIn.apply(login))) {
            answer(ex, 200, "ERROR\r\n1\r\nUser or password not valid\r\n");
            return;
        }
        login = password;
        if (!ADAPTER_SETS.contains(q.getOrDefault("adapter_set", ""))) {
            answer(ex, 200, "ERROR\r\n2\r\nAdapter set not available\r\n");
            return;
        }
        Session s = new Session(user, login);
        sessions.put(s.id, s);
        stream(ex, s, Boolean.parseBoolean(q.get("polling")), idle(q));
    }

    private void bindSession(HttpExchange ex, Map<String, String> q) throws IOException {
        Session s = sessions.get(q.getOrDefault("session", ""));
        if (s == null) {
            answer(ex, 200, "ERROR\r\n20\r\nSession not found\r\n");
            return;
        }
        stream(ex, s, Boolean.parseBoolean(q.get("polling")), idle(q));
    }

    private static long idle(Map<String, String> q) {
        try {
            return Long.parseLong(q.getOrDefault("idle_millis", "2000"));
        } catch (NumberFormatException e) {
            return 2000;
        }
    }

    /**
     * Writes the session header, then the session's lines as they come: for ever (with PROBE
     * lines when idle) when streaming, or until the queue is drained and then LOOP when polling.
     */
    private void stream(HttpExchange ex, Session s, boolean polling, long idleMillis) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        try {
            write(os, "OK\r\nSessionId:" + s.id + "\r\nKeepaliveMillis:" + keepaliveMillis + "\r\n\r\n");
            if (!polling) write(os, "PROBE\r\n");
            while (true) {
                String line = s.lines.poll(polling ? idleMillis : keepaliveMillis, TimeUnit.MILLISECONDS);
                if (line == null) {
                    if (polling) {
                        write(os, "LOOP\r\n");
                        break;
                    }
                    write(os, "PROBE\r\n");
                    continue;
                }
                StringBuilder sb = new StringBuilder(line).append("\r\n");
                boolean end = line.startsWith("END");
                while (!end && (line = s.lines.poll()) != null) {
                    sb.append(line).append("\r\n");
                    end = line.startsWith("END");
                }
                if (polling && !end) sb.append("LOOP\r\n");
                write(os, sb.toString());
                if (end || polling) break;
            }
        } catch (IOException | InterruptedException e) {
            // the client went away; a streaming session without its stream ends
            if (!polling) {
                s.ended = true;
                sessions.remove(s.id);
            }
        } finally {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(OutputStream os, String text) throws IOException {
        os.write(text.getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    private void control(HttpExchange ex, List<Map<String, String>> requests) throws IOException {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> q : requests) out.append(controlOne(q)).append("\r\n");
        answer(ex, 200, out.toString());
    }

    private String controlOne(Map<String, String> q) {
        String op = q.getOrDefault("op", "");
        Session s = sessions.get(q.getOrDefault("session", ""));
        if (s == null) return "ERROR|20|Session not found";
        int code;
        try {
            code = Integer.parseInt(q.getOrDefault("table", "0"));
        } catch (NumberFormatException e) {
            return "ERROR|19|Bad table";
        }
        switch (op) {
            case "add": return add(s, code, q);
            case "delete":
                return s.tables.remove(code) != null ? "OK" : "ERROR|19|Table not found";
            case "reconf": {
                Table t = s.tables.get(code);
                if (t == null) return "ERROR|19|Table not found";
                t.maxFrequency = frequency(q.get("frequency"));
                return "OK";
            }
            case "constrain": return "OK";
            case "destroy":
                end(s, 0);
                return "OK";
            default:
                if (op.startsWith("mpn_")) return "ERROR|60|Push notifications not available";
                return "ERROR|21|Unknown request";
        }
    }

    private static double frequency(String f) {
        try {
            return f == null ? 0 : Double.parseDouble(f);
        } catch (NumberFormatException e) {
            return 0; // unlimited, unfiltered
        }
    }

    private String add(Session s, int code, Map<String, String> q) {
        String adapter = q.getOrDefault("adapter", "DEFAULT");
        if (!DATA_ADAPTERS.contains(adapter)) return "ERROR|17|Data adapter not found";
        String group = q.getOrDefault("group", "").trim(), schema = q.getOrDefault("schema", "").trim();
        if (group.isEmpty() || schema.isEmpty()) return "ERROR|23|Bad group or schema";
        Table t = new Table();
        t.code = code;
        t.adapter = adapter;
        t.mode = q.getOrDefault("mode", "MERGE");
        t.items = group.split(" ");
        t.fields = schema.split(" ");
        t.maxFrequency = frequency(q.get("frequency"));
        t.sent = new String[t.items.length][];
        t.sentAt = new long[t.items.length];
        boolean snapshot = !"false".equals(q.get("snapshot"));
        synchronized (t) {
            s.tables.put(code, t);
            if (snapshot) {
                for (int i = 0; i < t.items.length; i++) {
                    String[] values = values(t, i);
                    t.sent[i] = values;
                    t.sentAt[i] = System.currentTimeMillis();
                    s.lines.add(updateLine(t, i, values, null));
                    s.lines.add("EOS," + code + "," + (i + 1));
                }
            }
        }
        return "OK";
    }

    private void sendMessage(HttpExchange ex, Map<String, String> q) throws IOException {
        Session s = sessions.get(q.getOrDefault("session", ""));
        answer(ex, 200, s == null ? "ERROR|20|Session not found\r\n" : "OK\r\n");
    }

    // ------------------------------------------------------------------ updates

    private void tick() {
        try {
            long now = System.currentTimeMillis();
            for (Session s : sessions.values()) {
                for (Table t : s.tables.values()) {
                    synchronized (t) {
                        for (int i = 0; i < t.items.length; i++) {
                            if (t.maxFrequency > 0 && now - t.sentAt[i] < 1000 / t.maxFrequency) continue;
                            String[] values = values(t, i);
                            String line = updateLine(t, i, values, t.sent[i]);
                            if (line != null) {
                                t.sent[i] = values;
                                t.sentAt[i] = now;
                                s.lines.add(line);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** U,table,item|v... with only the changed values; null when nothing changed. */
    static String updateLine(Table t, int i, String[] values, String[] old) {
        StringBuilder sb = new StringBuilder("U,").append(t.code).append(',').append(i + 1);
        boolean changed = old == null;
        for (int f = 0; f < values.length; f++) {
            sb.append('|');
            String v = values[f];
            if (old != null && java.util.Objects.equals(old[f], v)) continue;
            changed = true;
            if (v == null) sb.append('#');
            else if (v.isEmpty()) sb.append('$');
            else sb.append(URLEncoder.encode(v, StandardCharsets.UTF_8));
        }
        return changed ? sb.toString() : null;
    }

    private String[] values(Table t, int i) {
        String[] out = new String[t.fields.length];
        for (int f = 0; f < out.length; f++) {
            String o = overrides.get(t.adapter + "|" + t.items[i] + "|" + t.fields[f]);
            out[f] = o != null ? o : value(t.adapter, t.items[i], t.fields[f]);
        }
        return out;
    }

    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** The current value of a field of an item of a data adapter, computed from the data set. */
    String value(String adapter, String item, String field) {
        switch (adapter) {
            case "HOLIDAY": return field.startsWith("IsChargeRequired") ? "false" : "";
            case "TRADING": return "";
            case "POOLING1": case "POOLING2":
                return field.equals("QuotaStatus") ? "Active" : LocalDateTime.now(MarketData.HK).format(HMS);
            case "STOCKLIST": return topList(item, field);
            default:
        }
        if (item.equals("Timestamp")) return LocalDateTime.now(MarketData.HK).format(HMS);
        if (item.startsWith("session")) return field.equals("ForceDisconnect") ? "false" : "";
        Instrument in = md.get(item);
        // FX crosses (EURHKD, GBPCNY...) are computed from their legs and are no instrument
        if (adapter.equals("FX")) return fx(in, item, field);
        // an unknown code: the quote server's error, which the quote page shows as not found
        if (in == null) return adapter.equals("TELETEXT") && field.equals("ErrorMessage") ? "Stock not found" : "";
        if (adapter.equals("CMEGROUPFUTURE")) return cme(in, field);
        if (in.type.equals("HKINDEX") && field.startsWith("Index")) field = field.substring(5);
        return quote(in, field);
    }

    private String quote(Instrument in, String field) {
        double nominal = in.nominal(), spread = MarketData.spread(nominal);
        int h = Math.abs(in.code.hashCode());
        if (field.matches("(ASK|BID)_(SHARE|QUEUE)_\\d+")) {
            int level = Integer.parseInt(field.substring(field.lastIndexOf('_') + 1));
            int lot = Math.max(in.lot, 1);
            return field.contains("SHARE") ? String.valueOf(lot * (1 + (h / level + level * 7) % 40))
                    : String.valueOf(1 + (h / (level + 1)) % 12);
        }
        if (field.matches("TradeTicker\\d")) {
            // time (digits only)#trade no.#shares#price#mark#side: the n-th last trade, at the ask (A) or the bid (B)
            int n = field.charAt(11) - '0';
            LocalDateTime at = LocalDateTime.now(MarketData.HK).minusSeconds(n * 17L);
            return at.format(HMS).replace(":", "") + "#" + (at.toLocalTime().toSecondOfDay() / 17) + "#" + Math.max(in.lot, 1) * (1 + (h + n) % 9)
                    + "#" + in.fmt(in.round(nominal - (n % 2) * spread)) + "##" + (n % 2 == 0 ? "A" : "B");
        }
        if (field.matches("BrokerQueue(Bid|Ask)Spread(Name)?")) return brokerQueue(in, field.contains("Bid"), field.endsWith("Name"));
        // a futures contract's last closed session (day and night alike), as the data server's futures answer gives it
        if (field.matches("(Day|Night)\\w+Hist")) return session(in, field.replaceFirst("^(Day|Night)", ""));
        if (field.matches("Day\\d+Avg")) return in.fmt(in.average(Integer.parseInt(field.replaceAll("\\D", ""))));
        if (field.matches("Day\\d+AvgDiffSign")) {
            double avg = in.average(Integer.parseInt(field.replaceAll("\\D", "")));
            return nominal > avg ? "1" : nominal < avg ? "-1" : "0";
        }
        switch (field) {
            case "StockChiShortName": case "StockChiName": case "Name": case "ChiName": return in.name;
            case "Nominal": case "Last": return in.fmt(nominal);
            // the best bid and ask lie on the spread table's steps, as a broker takes orders only there
            case "BidPrice": return in.fmt(MarketData.onStep(nominal));
            case "AskPrice": return in.fmt(in.round(MarketData.onStep(nominal) + spread));
            case "Net": case "Diff": return in.fmt(in.net());
            case "NetPercentage": case "NetPrecentage": case "DiffPercentage": return String.format(Locale.US, "%.2f", in.netPercent());
            case "HighPrice": case "High": return in.fmt(in.dayHigh());
            case "LowPrice": case "Low": return in.fmt(in.dayLow());
            case "OpenPrice": case "Open": return in.fmt(in.open);
            case "PrevClosePrice": case "Prev": return in.fmt(in.prev);
            case "Vol": return String.format(Locale.US, "%.0f", in.dayVolume());
            // the quote feed sends a stock's volume and turnover in thousands
            case "ShareTraded": return String.format(Locale.US, "%.0f", in.dayVolume() / 1000);
            // a futures contract's month (1 to 12): ":1" is this month's contract, ":2" the next
            case "MM": return String.valueOf(LocalDate.now(MarketData.HK).plusMonths(in.code.endsWith(":2") ? 1 : 0).getMonthValue());
            case "Turnover": return String.format(Locale.US, "%.0f", in.type.equals("HKINDEX") ? in.turnover() : in.turnover() / 1000);
            case "YearHigh": return in.fmt(in.yearHigh());
            case "YearLow": return in.fmt(in.yearLow());
            case "LotSize": return String.valueOf(in.lot);
            case "PriceLength": return String.valueOf(in.priceLength());
            case "BidSpread": case "AskSpread": case "NominalSpread": return String.valueOf(spread);
            case "SpreadTableCode": return "01";
            case "CurrencyCode": return in.currency;
            case "Rsi14": return String.valueOf(in.rsi(14));
            case "Rsi9": return String.valueOf(in.rsi(9));
            case "EarningsPerShare": case "ProfitPerShare": return in.extra("eps");
            case "DividendPaid": return in.extra("dps");
            case "IssuedShares": return in.extra("shares");
            case "ListingDate": return in.extra("listed");
            case "NavPerShare": return in.extra("nav");
            case "StockSectorIndustry": case "StockSectorIndustryCode": return in.extra("sector");
            case "SuspStock": return in.extra("susp").equals("1") ? "Y" : "N";
            case "HasShStockCode": return in.extra("ash").isEmpty() ? "N" : "Y";
            case "ShStockCode": return in.extra("ash");
            case "Callput": return in.extra("cp");
            case "ExerPrice": return in.extra("strike");
            case "Ratio": return in.extra("ratio");
            case "WarrantType": return in.extra("kind");
            case "ExpDate":
                return in.extra("days").isEmpty() ? "" : LocalDate.now(MarketData.HK).plusDays(Long.parseLong(in.extra("days"))).format(YMD);
            case "IsHoliday": case "IsCop": case "IsVCM": case "IsCAS": case "IsPOS": return "N";
            case "IsDaySession": return "Y";
            case "Cop": return in.fmt(in.open);
            case "Iep": return in.fmt(in.open);
            case "Iev": return "0";
            default: return "";
        }
    }

    private static String session(Instrument in, String field) {
        MarketData.Bar last = in.bars.isEmpty() ? null : in.bars.get(in.bars.size() - 1);
        MarketData.Bar before = in.bars.size() < 2 ? null : in.bars.get(in.bars.size() - 2);
        if (last == null) return "";
        switch (field) {
            case "OpenHist": return in.fmt(last.open);
            case "HighHist": return in.fmt(last.high);
            case "LowHist": return in.fmt(last.low);
            case "LastHist": return in.fmt(last.close);
            case "VolHist": return String.valueOf((long) last.volume);
            case "RecDateHist": return last.date.format(YMD);
            case "IsHolidayHist": return "N";
            case "PrevHist": return before == null ? "" : in.fmt(before.close);
            case "NetHist": return before == null ? "" : in.fmt(last.close - before.close);
            case "NetPercentageHist": return before == null ? "" : String.format(Locale.US, "%.2f", (last.close - before.close) / before.close * 100);
            default: return "";
        }
    }

    static final String[] BROKERS = {"金橋證券", "海港證券", "山頂證券", "維港證券", "東岸證券", "西岸證券", "北角證券", "南灣證券",
        "中環證券", "灣仔證券", "旺角證券", "沙田證券"};

    /**
     * The brokers queued at the first five bid or ask prices, as many as each price's queue (BID/ASK_QUEUE_n):
     * their codes (4 digits) or names separated by '^', "-n" / "+n" where the n-th spread below the bid / above the ask starts.
     */
    private String brokerQueue(Instrument in, boolean bid, boolean names) {
        StringBuilder sb = new StringBuilder();
        for (int level = 1; level <= 5; level++) {
            if (level > 1) sb.append(bid ? "^-" : "^+").append(level - 1);
            int orders = Integer.parseInt(quote(in, (bid ? "BID" : "ASK") + "_QUEUE_" + level));
            for (int k = 0; k < orders; k++) {
                int b = Math.abs((in.code + (bid ? "B" : "A") + level + k).hashCode()) % BROKERS.length;
                if (sb.length() > 0) sb.append('^');
                sb.append(names ? BROKERS[b] : String.valueOf(1000 + b * 733));
            }
        }
        return sb.toString();
    }

    private String fx(Instrument in, String item, String field) {
        if (in != null && in.type.equals("METAL")) {
            switch (field) {
                case "MetalName": return in.name;
                case "MetalHigh": return in.fmt(in.dayHigh());
                case "MetalLow": return in.fmt(in.dayLow());
                case "MetalLast": case "MetalAsk": return in.fmt(in.nominal());
                case "MetalBid": return in.fmt(in.round(in.nominal() - MarketData.spread(in.nominal())));
                case "MetalNet": return in.fmt(in.net());
                default: return "";
            }
        }
        if (!md.isFx(item)) return "";
        double last = md.fx(item, false), prev = md.fx(item, true);
        switch (field) {
            case "FXLast": case "FXAsk": return fx4(last);
            case "FXBid": return fx4(last - 0.0005 * last);
            case "FXHigh": return fx4(Math.max(last, prev));
            case "FXLow": return fx4(Math.min(last, prev));
            case "FXPrev": case "FXCutoff": return fx4(prev);
            case "FXNet": return fx4(last - prev);
            case "FXNetPercentage": return String.format(Locale.US, "%.2f", prev == 0 ? 0 : (last - prev) / prev * 100);
            case "FXCutoffName": return "收市";
            default: return "";
        }
    }

    private static String fx4(double v) {
        return String.format(Locale.US, "%.4f", v);
    }

    private String cme(Instrument in, String field) {
        switch (field) {
            case "Month": return in.extra("month");
            case "RecordDate": return LocalDate.now(MarketData.HK).format(YMD);
            case "Bid": return in.fmt(in.round(in.nominal() - MarketData.spread(in.nominal())));
            case "Ask": return in.fmt(in.nominal());
            default: return quote(in, field);
        }
    }

    /** Top-20 lists: Stock<n>, Name<n>, Nominal<n>, Net<n>, NetPercentage<n>, ShareTraded<n>, Turnover<n>, PriceLength<n>. */
    private String topList(String list, String field) {
        String prefix = field.replaceAll("\\d+$", "");
        if (prefix.length() == field.length()) return "";
        int n = Integer.parseInt(field.substring(prefix.length()));
        List<Instrument> all = md.ofType(list.startsWith("Warrant") ? "WARRANT" : "STOCK");
        Comparator<Instrument> by;
        String kind = list.replace("Warrant", "");
        switch (kind) {
            case "NetGainers": by = Comparator.comparingDouble(Instrument::netPercent).reversed(); break;
            case "NetLosers": by = Comparator.comparingDouble(Instrument::netPercent); break;
            case "TopTurnover": by = Comparator.comparingDouble(Instrument::turnover).reversed(); break;
            default: by = Comparator.comparingDouble(Instrument::dayVolume).reversed();
        }
        all.sort(by);
        if (n < 1 || n > all.size()) return "";
        Instrument in = all.get(n - 1);
        switch (prefix) {
            case "Stock": return in.code;
            case "Name": return in.name;
            default: return quote(in, prefix);
        }
    }

    public static void main(String[] args) throws IOException {
        StreamingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("streaming server on port " + s.port());
    }
}
