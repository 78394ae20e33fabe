// Stand-in for the broker's trading server (SOAP 1.1 over HTTPS at broker.example, trading.example,
// api.example, service.example: /dbb_admin/mango/, /admin/mango/, /service/, /stocktrading/soapapi.php).
// Answers the methods that the trading screens call, matched on the method's local name (the
// namespaces differ per call): Login (with two-factor modes) and logout, SecondaryPassword,
// ChangePassword, ChangeSecondaryPassword, ResetLoginPassword, VerifyTradePwd, Portfolio,
// CustomerPortfolio, StockInfo, PlaceOrder, ModifyOrder, CancelOrder, MultipleOrder, IPOMasterEnquiry,
// IPOClientEnquiry, IPOClientAddOrder, IPOClientCancelOrder, EDDA, EDDAEnquiry, EDDI, EDDIEnquiry.
// Accounts, cash and holdings come from stubs/data/accounts.csv; orders, holdings and cash are kept
// per account while the server runs. Prices come from the data server's MarketData.
package stubs.trading;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubs.Xml;
import stubs.data.DataServer;
import stubs.data.MarketData;
import stubs.data.MarketData.Instrument;

public final class TradingServer implements HttpHandler {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static final class Order {
        String no, code, side, type;
        double price, fillPrice;
        long qty, filled, cancelled;
        String status = "1", time;
    }

    static final class Account {
        String id, password, name, twoFactor, secondary, pwdMode = "off", resetOtp;
        /** from the account's row: the broker's buttons flags (fund in/out second), account type, US-stock flag,
         * soft-token activation, the login's redirect (type and URL) and its broker and user messages */
        String buttons, accountType, usStock, swToken, redirectType, redirectUrl, brokerMessage, usrMessage, hkid;
        /** the broker lets this client use the fingerprint (BioControl's fingerprint flag); only a test's call sets it */
        boolean fingerprint;
        double cash;
        final Map<String, Long> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<String[]> ipoApps = new ArrayList<>();
        final List<String[]> edda = new ArrayList<>();
        final List<String[]> eddi = new ArrayList<>();
        /** the devices (DeviceID) registered with the account's registration id and activation code (mode D) */
        final Set<String> devices = new HashSet<>();
    }

    final MarketData md;
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** session key -> account; a key whose second factor is still due maps to null-verified state */
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    final Map<String, Boolean> verified = new ConcurrentHashMap<>();
    final Map<String, String> randomCodes = new ConcurrentHashMap<>();
    final Random random = new Random();
    int orderNo = 100000;

    public TradingServer(MarketData md) {
        this.md = md;
        for (String[] a : md.accounts) {
            if (!a[0].equals("trade")) continue;
            Account acc = new Account();
            acc.id = a[1];
            acc.password = a[2];
            acc.name = a[3];
            acc.twoFactor = a.length > 4 ? a[4] : "N";
            acc.secondary = a.length > 5 ? a[5] : "";
            acc.cash = a.length > 6 ? DataServer.num(a[6]) : 0;
            if (a.length > 7) {
                for (String h : a[7].trim().split(" ")) {
                    if (h.contains(":")) acc.holdings.put(h.split(":")[0], Long.parseLong(h.split(":")[1]));
                }
            }
            acc.buttons = col(a, 8, "").trim().replace(' ', ',');
            acc.accountType = col(a, 9, "C");
            acc.usStock = col(a, 10, "0");
            acc.swToken = col(a, 11, "N");
            acc.redirectType = col(a, 12, "");
            acc.redirectUrl = col(a, 13, "");
            acc.brokerMessage = col(a, 14, "");
            acc.usrMessage = col(a, 15, "");
            acc.hkid = col(a, 16, "");
            accounts.put(acc.id, acc);
        }
    }

    static String col(String[] row, int i, String absent) {
        return row.length > i && !row[i].isEmpty() ? row[i] : absent;
    }

    /** The one-time password that ResetLoginPassword Type 0 "sent" to the client (null when none is due). */
    public String resetOtp(String clientId) {
        Account a = accounts.get(clientId);
        return a == null ? null : a.resetOtp;
    }

    /** Lets the client use the fingerprint in the app, or not (the default). */
    public void setFingerprint(String clientId, boolean on) {
        accounts.get(clientId).fingerprint = on;
    }

    /** Turns the client's order-password confirmation on or off (the default), as ChangePassword "lang_cht,on/off" does. */
    public void setOrderPassword(String clientId, boolean on) {
        accounts.get(clientId).pwdMode = on ? "on" : "off";
    }

    /** The client's current login password (changed by ChangePassword and ResetLoginPassword). */
    public String password(String clientId) {
        Account a = accounts.get(clientId);
        return a == null ? null : a.password;
    }

    /** Dates the client's orders the days earlier, as if they had been placed then (a test's call). */
    public synchronized void backdateOrders(String clientId, int days) {
        for (Order o : accounts.get(clientId).orders) o.time = LocalDateTime.parse(o.time, STAMP).minusDays(days).format(STAMP);
    }

    /** Ends every trading session, so the app's next call answers "session expired". */
    public void expireSessions() {
        sessions.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            DataServer.send(ex, 405, "text/plain", "SOAP endpoint: POST only");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String method;
        Map<String, String> in = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            Element bodyEl = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
            Element call = firstElement(bodyEl);
            method = call.getLocalName();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) in.put(n.getLocalName(), n.getTextContent());
            }
        } catch (Exception e) {
            DataServer.send(ex, 500, "text/xml", fault("Client", "bad request: " + e));
            return;
        }
        Xml result;
        synchronized (this) {
            result = call(method, in);
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + "Response><" + method + "Result>" + result.body() + "</" + method + "Result></" + method
                + "Response></soap:Body></soap:Envelope>";
        DataServer.send(ex, 200, "text/xml; charset=utf-8", envelope);
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element) n;
        throw new IllegalArgumentException("empty Body");
    }

    static String fault(String code, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + Xml.esc(text) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    static Xml status(String code, String message) {
        return new Xml().els("StatusCode", code, "Message", message);
    }

    /** The session key that the app puts after the first comma of Timestamp. */
    static String sessionKey(Map<String, String> in) {
        String[] p = in.getOrDefault("Timestamp", "").split(",");
        return p.length > 1 ? p[1] : "";
    }

    Xml call(String method, Map<String, String> in) {
        switch (method) {
            case "Login": return in.getOrDefault("Timestamp", "").contains(",logout,") ? logout(in) : login(in);
            case "SecondaryPassword": return secondary(in);
            case "ResetLoginPassword": {
                Account a = accounts.get(in.getOrDefault("ClientID", ""));
                if (a == null) return status("2", "帳戶號碼不正確。");
                // the client proves who they are with the identity card number on file (letters in any case)
                if (a.hkid.isEmpty() || !a.hkid.equalsIgnoreCase(in.getOrDefault("ClientHKID", "").trim())) return status("2", "身份證號碼不正確。");
                // Type 0 asks for a one-time password (sent out of band: resetOtp() reads it), Type 1 checks it
                // and sets a new login password (newPassword() reads it); "1" is success for both.
                if ("0".equals(in.get("Type"))) {
                    a.resetOtp = String.format("%06d", random.nextInt(1000000));
                    return status("1", "一次性密碼已發送。");
                }
                String otp = in.getOrDefault("OTP", "");
                if (a.resetOtp == null || !a.resetOtp.equals(otp)) return status("2", "一次性密碼不正確。");
                a.resetOtp = null;
                a.password = String.format("%08d", random.nextInt(100000000));
                return status("1", "密碼已重設，新密碼已以短訊發送。");
            }
            default:
        }
        Account a = sessions.get(sessionKey(in));
        if (a == null || !verified.getOrDefault(sessionKey(in), false)) {
            return new Xml().els("StatusCode", "12", "Message", "閣下的交易登入已過期，請重新登入。", "BrokerMessage", "閣下的交易登入已過期，請重新登入。");
        }
        switch (method) {
            case "ChangePassword":
                // Language "lang_cht," changes the password ("3"); "lang_cht,on"/",off" is the password on/off switch ("9")
                if (!a.password.equals(in.get("ClientOldPassword"))) return new Xml().els("StatusCode", "1", "BrokerMessage", "密碼不正確。");
                String lang = in.getOrDefault("Language", "");
                String sw = lang.contains(",") ? lang.substring(lang.indexOf(',') + 1) : "";
                if (sw.equals("on") || sw.equals("off")) {
                    a.pwdMode = sw;
                    return new Xml().els("StatusCode", "9", "BrokerMessage", sw.equals("on") ? "交易密碼已啟用。" : "交易密碼已停用。");
                }
                a.password = in.getOrDefault("ClientNewPassword", a.password);
                return new Xml().els("StatusCode", "3", "BrokerMessage", "密碼已更改。");
            case "ChangeSecondaryPassword":
                // an account without a secondary password sets one, or skips it (an empty new one), with an empty Token
                boolean unset = a.secondary.isEmpty() && in.getOrDefault("Token", "").isEmpty();
                if (!unset && !token(a, in.get("Token"))) return new Xml().els("StatusCode", "1", "BrokerMessage", "第二密碼不正確。", "UsrMessage", "");
                a.secondary = in.getOrDefault("SecondaryNewPassword", a.secondary);
                String done = !unset ? "第二密碼已更改。" : a.secondary.isEmpty() ? "已略過設定第二密碼。" : "第二密碼已設定。";
                return new Xml().els("StatusCode", "3", "BrokerMessage", done, "UsrMessage", "");
            case "VerifyTradePwd":
                return a.password.equals(in.get("TradePassword")) ? status("0", "") : status("1", "交易密碼不正確。");
            case "Portfolio": return portfolio(a);
            case "CustomerPortfolio": return customerPortfolio(a, in);
            case "StockInfo": return stockInfo(in.getOrDefault("StockCode", ""));
            case "PlaceOrder": return place(a, in);
            case "ModifyOrder": return modify(a, in);
            case "CancelOrder": return cancel(a, in);
            case "MultipleOrder": return orders(a, in);
            case "IPOMasterEnquiry": return ipoMaster();
            case "IPOClientEnquiry": return ipoClient(a);
            case "IPOClientAddOrder": return ipoAdd(a, in);
            case "IPOClientCancelOrder": return ipoCancel(a, in);
            case "EDDA": return eddaApply(a, in);
            case "EDDAEnquiry": return eddaEnquiry(a);
            case "EDDI": return eddiDeposit(a, in);
            case "EDDIEnquiry": return eddiEnquiry(a);
            default: return status("-2", "不支援的功能：" + method);
        }
    }

    // ---- login ----

    Xml login(Map<String, String> in) {
        Account a = accounts.get(in.getOrDefault("ClientID", ""));
        if (a == null || !a.password.equals(in.get("ClientPassword"))) {
            return new Xml().els("StatusCode", "0", "BrokerMessage", "登入名稱或密碼不正確。", "UsrMessage", "");
        }
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String rnd = String.format("%04d", random.nextInt(10000));
        sessions.put(key, a);
        boolean twoFactor = !a.twoFactor.isEmpty() && !a.twoFactor.equals("N");
        // mode D asks for the device's registration only from a device not yet registered
        boolean register = "D".equals(a.twoFactor) && !a.devices.contains(in.getOrDefault("DeviceID", ""));
        verified.put(key, !twoFactor || "D".equals(a.twoFactor) && !register);
        randomCodes.put(a.id, rnd);
        // timeout seconds, session key, password mode, -, -, -, -, US stock, device registration, reset account
        String services = "900," + key + "," + a.pwdMode + ",0,0,0,0," + a.usStock + "," + (register ? "1" : "0") + ",N";
        LocalDate today = LocalDate.now(MarketData.HK);
        return new Xml().els("Services", services, "StatusCode", "1", "BrokerMessage", a.brokerMessage,
                "UsrMessage", a.usrMessage, "TwoFactorMode", a.twoFactor,
                "SecondPwdHints", twoFactor ? "請輸入第二密碼" : "", "RandomCode", twoFactor ? rnd : "", "SWTOKEN_ACTIVATE", a.swToken,
                "SWTOKEN_ACTIVATION_DATE", a.swToken.equals("N") ? "" : today.format(YMD),
                "SWTOKEN_ACTIVATE_EXPIRY_DATE", a.swToken.equals("N") ? "" : today.plusDays(30).format(YMD), "ClientAccCode", a.id, "AccountType", a.accountType,
                "BioControl", "3,0,0," + (a.fingerprint ? "1" : "0"), "RedirectURLType", a.redirectType, "RedirectURL", a.redirectUrl);
    }

    Xml logout(Map<String, String> in) {
        String key = sessionKey(in);
        sessions.remove(key);
        verified.remove(key);
        return new Xml().els("StatusCode", "0", "BrokerMessage", "", "UsrMessage", "");
    }

    /** The second password or OTP; the app may send it after the login's random code. */
    boolean token(Account a, String token) {
        if (token == null || a.secondary.isEmpty()) return false;
        // device registration (mode D) sends "<registration id>,<activation code>"; accounts.csv holds them as id:code
        if ("D".equals(a.twoFactor)) return token.equals(a.secondary.replace(':', ','));
        String rnd = randomCodes.getOrDefault(a.id, "");
        return token.equals(a.secondary) || token.equals(rnd + a.secondary) || token.equals(a.secondary + rnd);
    }

    Xml secondary(Map<String, String> in) {
        String key = sessionKey(in);
        Account a = sessions.get(key);
        if (a == null) a = accounts.get(in.getOrDefault("ClientID", ""));
        if (a == null || !sessions.containsKey(key) || !token(a, in.get("Token"))) {
            return new Xml().els("StatusCode", "2", "BrokerMessage", "第二密碼不正確。", "UsrMessage", "");
        }
        verified.put(key, true);
        if ("D".equals(a.twoFactor)) a.devices.add(in.getOrDefault("DeviceID", ""));
        return new Xml().els("StatusCode", "3", "BrokerMessage", "", "UsrMessage", "");
    }

    // ---- account ----

    double reservedForBuys(Account a) {
        double sum = 0;
        for (Order o : a.orders) if (o.status.equals("1") && o.side.equals("B")) sum += o.price * (o.qty - o.filled - o.cancelled);
        return sum;
    }

    Xml portfolio(Account a) {
        fill(a);
        double market = 0;
        Xml stocks = new Xml().open("stocks");
        for (Map.Entry<String, Long> h : a.holdings.entrySet()) {
            Instrument i = md.get(h.getKey());
            if (i == null || h.getValue() == 0) continue;
            market += i.prev * h.getValue();
            stocks.open("Stock").els("StockCode", i.code, "OnHand", h.getValue(), "EngName", i.engName, "ChineseName", i.name,
                    "Prevclose", i.fmt(i.prev), "Rate", "1", "Cur", i.currency).close("Stock");
        }
        stocks.close("stocks");
        return new Xml().els("StatusCode", "0", "AccountCode", a.id, "PurchasePower", money(a.cash - reservedForBuys(a)),
                "PrevMarketValue", money(market), "usdcash", "0.00", "cnycash", "0.00", "Cash", money(a.cash), "buttons", a.buttons, "Message", "")
                .raw(stocks.body());
    }

    /**
     * The portfolio reports as HTML. Page 0: every holding (SortBy 0 by code, else by market value);
     * with Code, page 1 the holding and its average cost, page 2 its profit and loss (realised on the
     * sells, unrealised at the market price), page 3 its trades from From to To. The stand-in knows
     * no cost of the holdings an account starts with: they count at the previous close.
     */
    Xml customerPortfolio(Account a, Map<String, String> in) {
        fill(a);
        String page = in.getOrDefault("Page", "0"), code = in.getOrDefault("Code", "");
        StringBuilder html = new StringBuilder("<table>");
        if (page.equals("0")) {
            List<Map.Entry<String, Long>> rows = new ArrayList<>(a.holdings.entrySet());
            rows.removeIf(h -> md.get(h.getKey()) == null);
            rows.sort("0".equals(in.get("SortBy")) || in.getOrDefault("SortBy", "").isEmpty() ? Map.Entry.comparingByKey()
                    : (x, y) -> Double.compare(md.get(y.getKey()).nominal() * y.getValue(), md.get(x.getKey()).nominal() * x.getValue()));
            html.append("<tr><th>股票</th><th>數量</th><th>現價</th><th>市值</th></tr>");
            for (Map.Entry<String, Long> h : rows) {
                Instrument i = md.get(h.getKey());
                html.append("<tr><td>").append(i.code).append(' ').append(Xml.esc(i.name)).append("</td><td>").append(h.getValue()).append("</td><td>")
                        .append(i.fmt(i.nominal())).append("</td><td>").append(money(i.nominal() * h.getValue())).append("</td></tr>");
            }
            return new Xml().els("StatusCode", "0", "Message", "", "HTML", html.append("</table>").toString());
        }
        Instrument i = md.get(code);
        if (i == null) return status("1", "找不到此股票。");
        String from = in.getOrDefault("From", "").replaceAll("\\D", ""), to = in.getOrDefault("To", "").replaceAll("\\D", "");
        long held = a.holdings.getOrDefault(i.code, 0L), start = held, bought = 0;
        for (Order o : a.orders) if (md.get(o.code) == i && o.filled > 0) start -= o.side.equals("B") ? o.filled : -o.filled;
        double cost = start * i.prev, realised = 0;
        long qty = start;
        for (Order o : a.orders) {
            if (md.get(o.code) != i || o.filled == 0) continue;
            if (o.side.equals("B")) {
                cost += o.filled * o.fillPrice;
                qty += o.filled;
                bought += o.filled;
            } else {
                double avg = qty == 0 ? 0 : cost / qty;
                realised += (o.fillPrice - avg) * o.filled;
                cost -= avg * o.filled;
                qty -= o.filled;
            }
        }
        double avg = qty == 0 ? 0 : cost / qty, unrealised = (i.nominal() - avg) * held;
        html.append("<tr><th colspan=\"2\">").append(i.code).append(' ').append(Xml.esc(i.name)).append("</th></tr>");
        if (page.equals("1")) {
            html.append("<tr><td>持倉數量</td><td>").append(held).append("</td></tr><tr><td>今日買入</td><td>").append(bought)
                    .append("</td></tr><tr><td>平均成本</td><td>").append(i.fmt(avg)).append("</td></tr><tr><td>現價</td><td>").append(i.fmt(i.nominal()))
                    .append("</td></tr><tr><td>市值</td><td>").append(money(i.nominal() * held)).append("</td></tr>");
        } else if (page.equals("2")) {
            html.append("<tr><td>持倉數量</td><td>").append(held).append("</td></tr><tr><td>平均成本</td><td>").append(i.fmt(avg))
                    .append("</td></tr><tr><td>現價</td><td>").append(i.fmt(i.nominal())).append("</td></tr><tr><td>未實現盈虧</td><td>").append(money(unrealised))
                    .append("</td></tr><tr><td>已實現盈虧</td><td>").append(money(realised)).append("</td></tr><tr><td>總盈虧</td><td>")
                    .append(money(unrealised + realised)).append("</td></tr>");
        } else {
            for (Order o : a.orders) {
                String day = o.time.substring(0, 10).replace("-", "");
                if (md.get(o.code) != i || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
                html.append("<tr><td>").append(o.time).append("</td><td>").append(o.side.equals("B") ? "買入" : "賣出").append(' ').append(o.qty)
                        .append('@').append(i.fmt(o.price)).append(' ').append(statusName(o.status)).append("</td></tr>");
            }
        }
        return new Xml().els("StatusCode", "0", "Message", "", "HTML", html.append("</table>").toString());
    }

    Xml stockInfo(String code) {
        Instrument i = md.get(code);
        if (i == null) return status("1", "找不到此股票。");
        double n = MarketData.onStep(i.nominal()), eps = DataServer.num(i.extra("eps"));
        return new Xml().els("StatusCode", "0", "ChineseName", i.name, "EngName", i.engName, "Spread", MarketData.spread(n), "Nominal", i.fmt(n),
                "BID", i.fmt(n - MarketData.spread(n)), "ASK", i.fmt(n), "Open", i.fmt(i.open), "Prevclose", i.fmt(i.prev), "High", i.fmt(i.dayHigh()),
                "Low", i.fmt(i.dayLow()), "Volume", (long) i.dayVolume(), "LotSize", i.lot, "YearHigh", i.fmt(i.yearHigh()), "YearLow", i.fmt(i.yearLow()),
                "PE", eps > 0 ? String.format(Locale.US, "%.2f", n / eps) : "", "Dividend", i.extra("dps"), "CurrencyCode", i.currency);
    }

    // ---- orders ----

    /** Executes the outstanding orders that the market price has reached. */
    void fill(Account a) {
        for (Order o : a.orders) {
            if (!o.status.equals("1")) continue;
            Instrument i = md.get(o.code);
            double n = i.nominal();
            boolean reach = o.side.equals("B") ? n <= o.price : n >= o.price;
            if (!reach) continue;
            long left = o.qty - o.filled - o.cancelled;
            // a marketable order trades at the market price
            if (o.side.equals("B")) {
                a.cash -= left * n;
                a.holdings.merge(o.code, left, Long::sum);
            } else {
                a.cash += left * n;
                a.holdings.merge(o.code, -left, Long::sum);
            }
            o.filled += left;
            o.fillPrice = n;
            o.status = "2";
        }
    }

    Order find(Account a, String ref) {
        for (Order o : a.orders) if (o.no.equals(ref)) return o;
        return null;
    }

    long heldFree(Account a, String code) {
        long held = a.holdings.getOrDefault(code, 0L);
        for (Order o : a.orders) if (o.status.equals("1") && o.side.equals("A") && o.code.equals(code)) held -= o.qty - o.filled - o.cancelled;
        return held;
    }

    /** An error message, or null when the order may stand. */
    String check(Account a, Instrument i, String side, double price, long qty, Order replacing) {
        if (i == null) return "找不到此股票。";
        if (qty <= 0 || qty % i.lot != 0) return "數量必須為每手股數 " + i.lot + " 的倍數。";
        if (price <= 0) return "價格不正確。";
        double steps = price / MarketData.spread(price);
        if (Math.abs(steps - Math.round(steps)) > 1e-6) return "價格不符合價位表。";
        long oldLeft = replacing == null ? 0 : replacing.qty - replacing.filled - replacing.cancelled;
        if (side.equals("B") && price * qty > a.cash - reservedForBuys(a) + (replacing == null ? 0 : replacing.price * oldLeft)) return "購買力不足。";
        if (side.equals("A") && qty > heldFree(a, i.code) + oldLeft) return "可沽股數不足。";
        return null;
    }

    /** The trading password of an order; an empty one passes only while the password switch is off. */
    static boolean tradePwdOk(Account a, Map<String, String> in) {
        String p = in.getOrDefault("ClientPassword", "");
        return a.password.equals(p) || p.isEmpty() && a.pwdMode.equals("off");
    }

    Xml orderAnswer(String code, String ref, String message) {
        return new Xml().els("StatusCode", code, "RefNo", ref, "BssRefNo", ref, "Message", message);
    }

    Xml place(Account a, Map<String, String> in) {
        if (!tradePwdOk(a, in)) {
            return orderAnswer("1", in.getOrDefault("RefNo", ""), "交易密碼不正確。");
        }
        fill(a);
        Instrument i = md.get(in.getOrDefault("StockCode", ""));
        String side = in.getOrDefault("TradingType", "B").matches("[AS].*") ? "A" : "B";
        double price = DataServer.num(in.getOrDefault("TradingPrice", ""));
        long qty = (long) DataServer.num(in.getOrDefault("TradingQty", ""));
        String error = check(a, i, side, price, qty, null);
        if (error != null) return orderAnswer("1", in.getOrDefault("RefNo", ""), error);
        Order o = new Order();
        o.no = String.valueOf(++orderNo);
        o.code = i.code;
        o.side = side;
        o.type = in.getOrDefault("OrderType", "L");
        o.price = price;
        o.qty = qty;
        o.time = LocalDateTime.now(MarketData.HK).format(STAMP);
        a.orders.add(o);
        fill(a);
        return orderAnswer("3", o.no, "");
    }

    Xml modify(Account a, Map<String, String> in) {
        if (!tradePwdOk(a, in)) return orderAnswer("1", in.getOrDefault("RefNo", ""), "交易密碼不正確。");
        fill(a);
        Order o = find(a, in.getOrDefault("RefNo", ""));
        if (o == null || !o.status.equals("1")) return orderAnswer("1", in.getOrDefault("RefNo", ""), "此訂單不能更改。");
        double price = DataServer.num(in.getOrDefault("TradingPrice", ""));
        long qty = (long) DataServer.num(in.getOrDefault("TradingQty", ""));
        String error = check(a, md.get(o.code), o.side, price, qty - o.filled, o);
        if (error != null || qty <= o.filled) return orderAnswer("1", o.no, error == null ? "數量不正確。" : error);
        o.price = price;
        o.qty = qty;
        fill(a);
        return orderAnswer("3", o.no, "");
    }

    Xml cancel(Account a, Map<String, String> in) {
        if (!tradePwdOk(a, in)) return orderAnswer("1", in.getOrDefault("RefNo", ""), "交易密碼不正確。");
        fill(a);
        Order o = find(a, in.getOrDefault("RefNo", ""));
        if (o == null || !o.status.equals("1")) return orderAnswer("1", in.getOrDefault("RefNo", ""), "此訂單不能取消。");
        o.cancelled = o.qty - o.filled;
        o.status = "3";
        return orderAnswer("3", o.no, "");
    }

    static String statusName(String s) {
        switch (s) {
            case "1": return "等待成交";
            case "2": return "全部成交";
            case "3": return "已取消";
            default: return "已拒絕";
        }
    }

    Xml orders(Account a, Map<String, String> in) {
        fill(a);
        String from = in.getOrDefault("FromTxDate", ""), to = in.getOrDefault("ToTxDate", ""), code = in.getOrDefault("StockCode", "");
        Xml trades = new Xml().open("trades");
        StringBuilder html = new StringBuilder("<table>");
        for (Order o : a.orders) {
            String day = o.time.substring(0, 10);
            if (!from.isEmpty() && day.replace("-", "").compareTo(from.replace("-", "")) < 0) continue;
            if (!to.isEmpty() && day.replace("-", "").compareTo(to.replace("-", "")) > 0) continue;
            if (!code.isEmpty() && md.get(code) != md.get(o.code)) continue;
            Instrument i = md.get(o.code);
            boolean open = o.status.equals("1");
            trades.open("Trade").els("OrderNo", o.no, "StockCode", o.code, "TimeStamp", o.time, "Price", i.fmt(o.price), "Qty", o.qty,
                    "OrderType", o.type, "OrderSide", o.side, "OSQty", o.qty - o.filled - o.cancelled, "FilledQty", o.filled,
                    "CancelledQty", o.cancelled, "StatusCode", o.status, "StatusName", statusName(o.status), "EngName", i.engName,
                    "ChineseName", i.name, "Prevclose", i.fmt(i.prev), "Channel", "Mobile", "Cur", i.currency, "Detail", "",
                    "AllowModify", open ? "Y" : "N", "AllowCancel", open ? "Y" : "N").close("Trade");
            html.append("<tr><td>").append(o.time).append("</td><td>").append(o.side.equals("B") ? "買入" : "賣出").append("</td><td>")
                    .append(o.code).append("</td><td>").append(o.filled).append("@").append(i.fmt(o.price)).append("</td><td>")
                    .append(statusName(o.status)).append("</td></tr>");
        }
        trades.close("trades");
        boolean wantHtml = !in.getOrDefault("ReturnHtml", "").isEmpty() && !in.get("ReturnHtml").matches("0|N|false");
        return new Xml().els("StatusCode", "0", "ReturnHtml", wantHtml ? "Y" : "N", "HTML", wantHtml ? html.append("</table>").toString() : "",
                "buttons", a.buttons, "Message", "").raw(trades.body());
    }

    // ---- IPO ----

    Xml ipoMaster() {
        LocalDate today = LocalDate.now(MarketData.HK);
        Xml ipos = new Xml().open("IPOs"), qtys = new Xml().open("IPOQtys");
        for (String[] r : md.ipos) {
            double high = DataServer.num(r[4]);
            int lot = Integer.parseInt(r[5]);
            ipos.open("IPO").els("InfoURL", "", "AllowWebCancel", "Y", "Charge", "100", "LoanCharge", "200", "InterestDay", "7",
                    "ListingDate", today.plusDays(Long.parseLong(r[8])).format(YMD), "eIPO", "Y", "InterestRate", "4.5", "WaiveWebCharge", "N",
                    "ProductCode", r[1], "Remark", "", "Name", r[2], "InternalID", r[0], "OtherInfoURL", "",
                    "CloseTime", today.plusDays(Long.parseLong(r[7])).format(YMD) + " 12:00:00", "AllotPrice", r[4], "IssuedShares", "100000000",
                    "MarginCloseTime", today.plusDays(Long.parseLong(r[7]) - 1).format(YMD) + " 12:00:00",
                    "AllotDate", today.plusDays(Long.parseLong(r[8]) - 1).format(YMD), "ExchangeCode", "SEHK", "MaxMarginRatio", r[9],
                    "OtherLoanRatio", (10 * lot) + ",3000000", "StartTime", today.plusDays(Long.parseLong(r[6])).format(YMD) + " 09:00:00", "Ccy", "HKD",
                    "IssuePriceRange", r[3] + " - " + r[4]).close("IPO");
            for (int k : new int[]{1, 2, 5, 10, 20}) {
                qtys.open("IPOQty").els("InternalID", r[0], "Quantity", (long) k * lot, "Amount", money(k * lot * high * 1.010085)).close("IPOQty");
            }
        }
        return status("1", "").els("EIPODisclaimer", "認購新股涉及風險。", "LoanDisclaimer", "孖展認購須支付利息。")
                .raw(ipos.close("IPOs").body()).raw(qtys.close("IPOQtys").body());
    }

    Xml ipoClient(Account a) {
        Xml apps = new Xml().open("Applications");
        for (String[] p : a.ipoApps) {
            apps.open("Application").els("ExchangeCode", "SEHK", "ProductCode", p[1], "Name", p[2], "Qty", p[3], "Ccy", "HKD", "Amount", p[4],
                    "LoanAmount", p[5], "InternalID", p[0], "Interest", "0.00", "ActualQty", "", "RefundAmount", "").close("Application");
        }
        return status("1", "").raw(apps.close("Applications").body());
    }

    Xml ipoAdd(Account a, Map<String, String> in) {
        if (!tradePwdOk(a, in)) return status("1", "交易密碼不正確。");
        String id = in.getOrDefault("InternalID", "");
        for (String[] r : md.ipos) {
            if (!r[0].equals(id)) continue;
            long qty = (long) DataServer.num(in.getOrDefault("Qty", ""));
            if (qty <= 0 || qty % Integer.parseInt(r[5]) != 0) return status("1", "認購數量不正確。");
            for (String[] p : a.ipoApps) if (p[0].equals(id)) return status("1", "已認購此新股。");
            double amount = qty * DataServer.num(r[4]) * 1.010085, ratio = DataServer.num(in.getOrDefault("LoanRatio", "0")) / 100;
            double own = amount * (1 - ratio);
            if (own > a.cash - reservedForBuys(a)) return status("1", "購買力不足。");
            a.cash -= own;
            a.ipoApps.add(new String[]{id, r[1], r[2], String.valueOf(qty), money(amount), money(amount * ratio)});
            return status("3", "認購已接納。");
        }
        return status("1", "找不到此新股。");
    }

    Xml ipoCancel(Account a, Map<String, String> in) {
        if (!tradePwdOk(a, in)) return status("1", "交易密碼不正確。");
        for (String[] p : a.ipoApps) {
            if (p[0].equals(in.get("InternalID"))) {
                a.cash += DataServer.num(p[4]) - DataServer.num(p[5]);
                a.ipoApps.remove(p);
                return status("3", "認購已取消。");
            }
        }
        return status("1", "找不到此認購。");
    }

    // ---- eDDA / eDDI ----

    Xml eddaApply(Account a, Map<String, String> in) {
        if (!a.password.equals(in.get("ClientPassword"))) return status("1", "交易密碼不正確。");
        double limit = DataServer.num(in.getOrDefault("TransferLimit", ""));
        if (limit <= 0) return status("1", "轉賬上限不正確。");
        a.edda.add(new String[]{String.valueOf(a.edda.size() + 1), "EDDA" + (100000 + a.edda.size()), money(limit), LocalDate.now(MarketData.HK).format(YMD)});
        return status("0", "申請已遞交。");
    }

    static final String[] BANK = {"PayerBankAcc", "012-345-678901", "PayerBankCode", "012", "PayerBankName", "示範銀行", "CreditorBankAcc", "024-888-000111",
            "CreditorBankName", "託管銀行", "CreditorBankCode", "024", "CreditorName", "示範證券有限公司", "DocumentType", "HKID", "DocumentNumber", "A123***(*)"};

    Xml eddaEnquiry(Account a) {
        Xml recs = new Xml().open("Records");
        for (String[] r : a.edda) {
            recs.open("Record").els("RecordNo", r[0], "eDDARefNo", r[1], "Ccy", "HKD", "eDDAStatus", "S", "eDDAStatusText", "已生效",
                    "eDDAStatusMessage", "", "LimitAmount", r[2], "RegistrationDate", r[3], "db_record_id", r[0], "PayerName", a.name).els((Object[]) BANK).close("Record");
        }
        Xml x = status("3", "").els("eDDARegistered", a.edda.isEmpty() ? "N" : "Y", "RecordCount", a.edda.size(), "Ccy", "HKD", "PayerName", a.name,
                "eDDADisclaimer", "電子直接付款授權須經銀行確認。", "DisableEDDA", "N", "DisableEDDAMessage", "").els((Object[]) BANK);
        return x.raw(recs.close("Records").body());
    }

    Xml eddiDeposit(Account a, Map<String, String> in) {
        if (!a.password.equals(in.get("ClientPassword"))) return status("1", "交易密碼不正確。");
        if (a.edda.isEmpty()) return status("1", "請先登記電子直接付款授權。");
        double amount = DataServer.num(in.getOrDefault("CreditAmount", ""));
        double limit = DataServer.num(a.edda.get(a.edda.size() - 1)[2]);
        if (amount <= 0 || amount > limit) return status("1", "存款金額不正確。");
        a.cash += amount;
        a.eddi.add(new String[]{String.valueOf(a.eddi.size() + 1), "EDDI" + (200000 + a.eddi.size()), money(amount), LocalDateTime.now(MarketData.HK).format(STAMP)});
        return status("0", "存款指示已遞交。");
    }

    Xml eddiEnquiry(Account a) {
        Xml recs = new Xml().open("Records");
        for (String[] r : a.eddi) {
            recs.open("Record").els("RecordNo", r[0], "eDDIRefNo", r[1], "Ccy", "HKD", "InstructionAmount", r[2], "eDDIStatus", "S",
                    "eDDAStatusText", "已完成", "eDDIStatusMessage", "", "InstructionDate", r[3], "db_record_id", r[0], "PayerName", a.name)
                    .els((Object[]) BANK).close("Record");
        }
        return status("3", "").els("RecordCount", a.eddi.size(), "eDDIDisclaimer", "存款一般於一個工作天內到賬。",
                "eDDARegistered", a.edda.isEmpty() ? "N" : "Y", "DisableEDDI", "N", "DisableEDDIMessage", "").raw(recs.close("Records").body());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
