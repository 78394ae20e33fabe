// Stand-in for the app's data server (the quote host that AppConfig/Config_Domain name, quote.example,
// quoteas.trading.example, pooling.stockapp.example, www.enroll.example): answers the app's HTTPS GETs
// in the XML / text formats that its parsers read, computed from MarketData. A request whose
// account/token pair is neither a live session nor an account's sign-in name and password gets the
// <Authentication> answer (charts: "Your session is expired"). Entitlements (service plan, trial,
// activation codes, usage quota, quota pooling) answer unpaid / refused unless a test calls the
// setters below.
//
// Requests routed on the last path segment, whatever the host: sign-in login.do?account=&password=,
// freeTrialLogin.do?device_id=, requestTrial.do?phone=, verifyDevice.do, activateTrial.do?active_code=
// (as app.error.AppConfig builds them), and getServerTime.do, reportUsage.do, ping.do for the URLs
// that the app's other missing helpers build. Accounts, handsets, devices and notices come from
// stubs/data/accounts.csv, the traffic and VCM pages from stubs/data/pages.csv, the push pages from
// the messages that the push stand-in sent (Servers hands them over).
package stubs.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Xml;
import stubs.data.MarketData.Bar;
import stubs.data.MarketData.Instrument;

public final class DataServer implements HttpHandler {
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter YMD_PLAIN = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String SSE_REGEX = "^6\\d{5}$";

    final MarketData md;
    /** session id -> login */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** logins whose plan includes securities trading (plan characters 8 and 28) */
    final Set<String> trading = ConcurrentHashMap.newKeySet();
    final Set<String> trials = ConcurrentHashMap.newKeySet();
    final Set<String> activationCodes = ConcurrentHashMap.newKeySet();
    final Set<String> pooling = ConcurrentHashMap.newKeySet();
    final Map<String, Integer> freeQuota = new ConcurrentHashMap<>();
    /** login -> usage records that the app reported (reportUsage.do) */
    final Map<String, List<String>> usage = new ConcurrentHashMap<>();
    /** login -> its app row of accounts.csv */
    final Map<String, String[]> appAccounts = new ConcurrentHashMap<>();
    /** login -> firebase token, as updateAccountProfile.do registered it */
    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** login -> the push notification switch that the subscription page was last asked with */
    final Map<String, String> notificationOn = new ConcurrentHashMap<>();
    final List<String[]> pages = new ArrayList<>();
    /** The messages that the push stand-in sent: account (null = all), id, title, message id, message type id, time. */
    volatile java.util.function.Supplier<List<String[]>> pushMessages = List::of;
    /** plan characters that a test set for a login */
    final Map<String, Set<Integer>> planCharacters = new ConcurrentHashMap<>();
    final Map<String, List<String[]>> bookmarks = new ConcurrentHashMap<>();
    final Map<String, String> bookmarkTimes = new ConcurrentHashMap<>();
    final Map<String, Map<String, String[]>> alerts = new ConcurrentHashMap<>();
    final Map<String, List<String>> filters = new ConcurrentHashMap<>();

    public DataServer(MarketData md) {
        this.md = md;
        for (String[] a : md.accounts) {
            if (!a[0].equals("app")) continue;
            passwords.put(a[1], a[2]);
            String[] row = Arrays.copyOf(a, 8);
            for (int k = 0; k < row.length; k++) if (row[k] == null) row[k] = "";
            appAccounts.put(a[1], row);
        }
        try {
            pages.addAll(MarketData.rows(MarketData.dataDir().resolve("pages.csv"), ",", 6));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Where the push pages find the messages that the push stand-in sent. */
    public void pushMessages(java.util.function.Supplier<List<String[]>> sent) {
        pushMessages = sent;
    }

    // ---- what a test may set (entitlements are off until a test sets them) ----

    public void setPaidPlan(String login, boolean on) {
        if (on) paid.add(login); else paid.remove(login);
    }

    /** A plan with securities trading: the trading entry shows (character 28) and is not demo-only (character 8). */
    public void setTradingPlan(String login, boolean on) {
        if (on) trading.add(login); else trading.remove(login);
    }

    /** Grants the free trial to a device id or phone number ("*" = any). */
    public void grantTrial(String deviceOrPhone) {
        trials.add(deviceOrPhone);
    }

    public void addActivationCode(String code) {
        activationCodes.add(code);
    }

    public void setUsageQuota(String login, int free) {
        freeQuota.put(login, free);
    }

    public void grantPooling(String login) {
        pooling.add(login);
    }

    /**
     * Sets a character of the login's plan (counted from 1, as the app's matchesSessionChar reads it) to "1":
     * 31 the BMP page's realtime button, 34 and 37 quota pooling, 35 the realtime usage check.
     */
    public void setPlanCharacter(String login, int character) {
        planCharacters.computeIfAbsent(login, k -> ConcurrentHashMap.newKeySet()).add(character);
    }

    /** Forgets every session, so the app's next request is asked to sign in again. */
    public void expireSessions() {
        sessions.clear();
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object answer = route(path, name, q);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found: " + path);
            } else if (answer instanceof Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Html) answer).text);
            } else if (answer instanceof Text) {
                send(ex, 200, "text/plain; charset=utf-8", ((Text) answer).text);
            } else {
                send(ex, 200, "text/xml; charset=utf-8", answer.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    static final class Text {
        final String text;

        Text(String text) {
            this.text = text;
        }
    }

    public static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                q.put(k, v);
            }
        }
        return q;
    }

    /** The login of the request's session (or of its sign-in name and password), or null. */
    String login(Map<String, String> q) {
        for (String key : new String[]{"token", "account", "securitiestradingaccount"}) {
            String login = sessions.get(q.getOrDefault(key, ""));
            if (login != null) return login;
        }
        // the trading pages' detail quote sends the sign-in name as account and its password as token
        String account = q.getOrDefault("account", "");
        return passwords.containsKey(account) && passwords.get(account).equals(q.get("token")) ? account : null;
    }

    static String authError() {
        return new Xml().open("Authentication").els("Status", "-1", "ErrorMessage", "閣下的登入已過期，請重新登入。").close("Authentication").toString();
    }

    Object route(String path, String name, Map<String, String> q) {
        // requests that need no session
        switch (name) {
            case "login.do": return appLogin(q.getOrDefault("account", q.getOrDefault("user", q.get("login"))), q.get("password"));
            case "freeTrialLogin.do": return trialLogin(q.get("device_id"));
            // Device registration always succeeds here, and the query is not read.
            case "registerDevice.do": return status("Register", "0", "", "BypassLogin", "N", "TDStockErrorMessage", "");
            // the device's trial status: "0" (go on to freeTrialLogin.do) only when a test granted it a trial
            case "verifyDevice.do": return trialAllowed(q.get("device_id")) ? status("Register", "0", "", "BypassLogin", "N", "TDStockErrorMessage", "")
                    : status("Register", "1", "此裝置未獲免費試用。", "BypassLogin", "N", "TDStockErrorMessage", "");
            case "requestTrial.do": return trialAllowed(q.get("phone")) ? status("Trial", "0", "")
                    : status("Trial", "1", "免費試用申請未獲接納。");
            case "activateTrial.do": return activate(q.get("device_id"), q.getOrDefault("active_code", q.get("code")));
            case "getServerTime.do": return new Xml().open("Result").el("Time", LocalDateTime.now(MarketData.HK).format(STAMP)).close("Result");
            // the app sends a stored usage record's key as cdr and the record as sid (prepareReport(first, second) of the store's entry)
            case "reportUsage.do": return reportUsage(q.getOrDefault("sid", ""));
            // A fixed success answer: no session and no argument are checked.
            case "ping.do": return status("Ping", "0", "");
            case "checkImei.do": return checkImei(q.getOrDefault("serial", ""));
            case "getAutoLogin.do": return autoLogin(q.getOrDefault("device_id", ""));
            case "stock_selection2.xml": return screenerRules();
            default:
        }
        String login = login(q);
        if (login == null) {
            if (path.startsWith("/iphone/") && (name.startsWith("daily4") || name.startsWith("intraday4"))) {
                return new Text("Your session is expired\n");
            }
            return authError();
        }
        if (path.startsWith("/iphone/") && name.startsWith("daily4")) return daily(q);
        if (path.startsWith("/iphone/") && name.startsWith("intraday4")) return intraday(name, q);
        // Pooling keeps no lease state. Any pool id is accepted, a release always succeeds, and a
        // lease succeeds only for logins granted with grantPooling.
        if (path.startsWith("/pooling/")) return pooling(login, name, q.get("pool_id"));
        switch (name) {
            case "bmpXmlPrinter.do": return snapshot("BMP", q);
            case "delayXmlPrinter.do": return snapshot("Delay", q);
            case "getFutureHk.do": return futures(q.getOrDefault("name", ""));
            case "getSSEAStock.do": return sseaQuote(q.getOrDefault("stockcode", ""));
            case "stockprice4trading.do": return tradingQuote(q.getOrDefault("stockcode", ""));
            case "stkanalysis.do": return analysis(q.getOrDefault("type", ""));
            case "getSmaCrossover10v50.do": return smaCrossover("up".equals(q.get("signalType")));
            case "getActive.do": return top20(q.getOrDefault("act", "NetGainers"));
            case "getusdindex.do": return usdIndex();
            case "getoilquote.do": return oilQuote();
            case "getFxRmb.do": return fxRmb();
            case "getEconomicCalendar.do": return economicCalendar();
            case "getHkIndexMA.do": return indexMa(q.getOrDefault("name", "HSI"));
            case "stockAdrAction.do": return adr();
            case "ahComp.do": return "AHComparisonHist".equals(q.get("type")) ? ahHistory() : ahCompare();
            // Three page names share one handler, which picks its list by the type argument
            // (SpecialCurrency when none is given).
            case "stkSusp.do": case "stkExtra.do": case "spCurrency.do": return instantMarket(q.getOrDefault("type", "SpecialCurrency"));
            case "shortSell.do": return shortSell(q.getOrDefault("type", "ShortsellDaily"));
            case "financeAction.do": return finance(q.getOrDefault("type", ""));
            case "stkHolidayAction.do": return holidays();
            case "getMarketDaylightSaving.do": return daylightSaving();
            case "stknews2.do": return "NewsContent".equals(q.get("type")) ? newsItem(q.get("id")) : newsList(q.get("endtime"));
            case "getCmeGroupFutureList.do": return cmeList();
            case "stockIpoAction.do": return ipoPage();
            case "getRealstockUsage.do": return usage(login);
            case "itf.do": return traffic(q.getOrDefault("it", ""));
            case "getStockCodeByName.do": return search(q.getOrDefault("name", ""), q.getOrDefault("lastcode", ""));
            case "searchwarrants.do": return searchWarrants(q);
            case "getStockSector2.do": return sectors();
            case "getStockSectorSc2.do": return sectorCodes(q.getOrDefault("code", ""));
            case "getStockSelection.do": return screen(q);
            case "getStockSelectionFilter.do": return filterList(login);
            case "addStockSelectionFilter.do": return addFilter(login, q.getOrDefault("stock_code", ""));
            case "getBookmark.do": return getBookmark(login);
            case "setBookmark.do": return setBookmark(login, q.getOrDefault("item", ""), q.getOrDefault("type", ""));
            case "getStockPriceAlert.do": return getAlerts(login);
            case "setStockPriceAlert.do": return setAlert(login, q);
            case "updateAccountProfile.do": return updateProfile(login, q.getOrDefault("firebase_token", ""));
            case "deleteTDStockProAccount.do": return deleteAccount(login, q.getOrDefault("email", ""));
            case "getNewFeatureNotice.do": return notice(login, q, "feature");
            case "getUpgradeNotice.do": return notice(login, q, "upgrade");
            default:
        }
        return webPage(login, name, q);
    }

    // ---- sign-in and entitlements ----

    static Xml status(String root, String status, String message, String... more) {
        Xml x = new Xml().open(root).els("Status", status, "ErrorMessage", message);
        x.els((Object[]) more);
        return x.close(root);
    }

    static String plan(boolean paidPlan, boolean trial) {
        // as long as the characters the app reads (up to 37: quota pooling)
        char[] p = "0000000000000000000000000000000000000".toCharArray();
        if (paidPlan || trial) {
            p[1] = '1';
            p[4] = '1';
            p[14] = '1';
            p[20] = '1';
        }
        return new String(p);
    }

    static String tradingPlan(String plan) {
        char[] p = plan.toCharArray();
        p[7] = '1';
        p[27] = '1';
        return new String(p);
    }

    /** The account that a sign-in session (the login answer's SessionID) belongs to, or null. */
    public String account(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    Object appLogin(String login, String password) {
        if (login == null || !passwords.containsKey(login) || !passwords.get(login).equals(password)) {
            return status("Login", "1", "登入名稱或密碼不正確。");
        }
        String[] row = appAccounts.get(login);
        // the account's row decides: 2 = its trial has ended, 9 = it is to sign in elsewhere (the bypass page)
        if (row[5].equals("2")) return status("Login", "2", row[6], "SvcExpiry", "Y", "BypassLogin", "N", "TDStockErrorMessage", "");
        if (row[5].equals("9")) return status("Login", "9", row[6], "BypassLogin", "1", "TDStockErrorMessage", row[6]);
        return session(login, paid.contains(login), false);
    }

    Object trialLogin(String device) {
        if (!trialAllowed(device)) return status("Login", "5", "免費試用期已完結。");
        return session("trial" + (device == null ? "" : device), false, true);
    }

    boolean trialAllowed(String key) {
        return trials.contains("*") || (key != null && trials.contains(key));
    }

    Object session(String login, boolean paidPlan, boolean trial) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, login);
        char[] flags = plan(false, false).toCharArray();
        // Index 29 is the 30th flag, and only trial sessions set it.
        if (trial) flags[29] = '1';
        // The term is fixed: 30 days from today for a paid or trial session, otherwise today, and
        // then SvcExpiry is Y.
        LocalDate expiry = LocalDate.now(MarketData.HK).plusDays(paidPlan || trial ? 30 : 0);
        char[] svcPlan = (trading.contains(login) ? tradingPlan(plan(paidPlan, trial)) : plan(paidPlan, trial)).toCharArray();
        // a plan with a realtime-usage quota shows its usage (character 14)
        if (freeQuota.containsKey(login)) svcPlan[13] = '1';
        for (int c : planCharacters.getOrDefault(login, Set.of())) svcPlan[c - 1] = '1';
        // the app's demo account (its login screen's demo button) has the demo plan: character 11 "D"
        if (login.equals("tdldemo")) svcPlan[10] = 'D';
        // a plan with a usage quota tells it in the sign-in's message (the welcome, and the usage page's heading)
        String message = freeQuota.containsKey(login) ? "你的服務計劃每月包括 " + freeQuota.get(login) + " 次免費實時報價。" : "";
        // Upgrade advice, the upgrade URL and the special event are always empty here, and
        // ResetClient, SSEAStockTrade and BypassLogin are always N.
        return new Xml().open("Login").els("SessionID", sid, "Account", login, "Status", "0", "ErrorMessage", message,
                "SvcPlan", new String(svcPlan), "SvcFlags", new String(flags), "LastBookmarkTime", bookmarkTimes.getOrDefault(login, ""),
                "UpgradeAdvise", "", "UpgradeUrl", "", "UpgradeUrlCaption", "", "AdUrl", appAccounts.containsKey(login) ? appAccounts.get(login)[7] : "",
                "VPayment", paidPlan ? "1" : "0",
                "ResetClient", "N", "SSERegEx", SSE_REGEX, "SSEAStockTrade", "N", "BypassLogin", "N",
                "TDStockErrorMessage", "", "SvcExpiry", paidPlan || trial ? "N" : "Y", "ExpiryDate", expiry.format(YMD_PLAIN),
                "SpecialSportsEvent", "").close("Login");
    }

    Object activate(String device, String code) {
        if (code == null || !activationCodes.remove(code)) return status("Activate", "1", "啟動碼無效。");
        if (device != null) trials.add(device);
        return status("Activate", "0", "");
    }

    /** A usage record as the app builds it (AppConfig.buildUsageKey): login,user id,start,end (yyyyMMddHHmmss),seconds. */
    Object reportUsage(String record) {
        String[] r = record.split(",");
        if (r.length < 5 || !r[2].matches("\\d{14}") || !(passwords.containsKey(r[0]) || r[0].equals("free_trial"))) {
            return new Xml().open("Result").els("status", "1", "status_desc", "未能識別使用紀錄。").close("Result");
        }
        usage.computeIfAbsent(r[0], k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(record);
        return new Xml().open("Result").els("status", "0", "status_desc", "OK").close("Result");
    }

    /** The usage of the account in this month's billing period: the reported records that started in it. */
    Object usage(String login) {
        LocalDate today = LocalDate.now(MarketData.HK);
        String month = today.format(DateTimeFormatter.ofPattern("yyyyMM"));
        // The billing period is always the calendar month, with bill day 1. A record counts when
        // its third field (the start, yyyyMMddHHmmss) begins with this month's yyyyMM.
        long used = usage.getOrDefault(login, List.of()).stream().filter(r -> r.split(",")[2].startsWith(month)).count();
        return new Xml().open("RealStockUsage").els("Status", "0", "Account", login,
                "StartDate", today.withDayOfMonth(1).format(YMD), "EndDate", today.withDayOfMonth(today.lengthOfMonth()).format(YMD),
                "Usage", used, "Free", freeQuota.getOrDefault(login, 0), "BillDay", 1, "ErrorMessage", "").close("RealStockUsage");
    }

    /** The value of the row of accounts.csv of the given kind whose key is given (handset serial, device id), or null. */
    String accountsRow(String kind, String key, int column) {
        for (String[] a : md.accounts) if (a[0].equals(kind) && a.length > column && a[1].equals(key)) return a[column];
        return null;
    }

    /** A handset that a login was saved for gets it back ("0"); any other handset goes on as new ("1"). */
    Object checkImei(String serial) {
        String login = accountsRow("handset", serial, 2);
        boolean known = login != null && passwords.containsKey(login);
        return new Xml().open("Result").els("ResponseCode", known ? "0" : "1", "Login", known ? login : "",
                "Password", known ? passwords.get(login) : "").close("Result");
    }

    /** The trading sign-in synced to the device, encrypted as the app decrypts it (CommonUtils.decryptHex), or "1". */
    Object autoLogin(String device) {
        String client = accountsRow("autologin", device, 2);
        String password = null;
        for (String[] a : md.accounts) if (a[0].equals("trade") && a[1].equals(client)) password = a[2];
        if (password == null) return new Xml().open("AutoLogin").els("Status", "1", "LoginName", "", "Password", "").close("AutoLogin");
        return new Xml().open("AutoLogin").els("Status", "0", "LoginName", encryptHex(client), "Password", encryptHex(password)).close("AutoLogin");
    }

    static String encryptHex(String text) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    "YOUR_DECRYPTION_KEY".substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers the account's push token; an empty token is refused. */
    Object updateProfile(String login, String token) {
        if (token.isEmpty()) return status("UpdateAccountProfile", "1", "推送登記欠缺裝置編號。");
        pushTokens.put(login, token);
        return status("UpdateAccountProfile", "0", "");
    }

    /** Deletes the signed-in account when the e-mail is the account's own; refuses any other. */
    Object deleteAccount(String login, String email) {
        String[] row = appAccounts.get(login);
        if (row == null || row[4].isEmpty() || !row[4].equalsIgnoreCase(email.trim())) {
            return new Xml().open("DeleteAccount").els("Status", "1", "Message", "電郵地址與此帳戶的登記不符，帳戶未有刪除。").close("DeleteAccount");
        }
        passwords.remove(login);
        appAccounts.remove(login);
        sessions.values().removeIf(login::equals);
        return new Xml().open("DeleteAccount").els("Status", "0", "Message", "帳戶 " + login + " 已刪除。").close("DeleteAccount");
    }

    /** The upgrade or new-feature notice of the account (or of the device), from the notice rows of accounts.csv. */
    Object notice(String login, Map<String, String> q, String kind) {
        String device = q.getOrDefault("device_id", "");
        for (String[] n : md.accounts) {
            if (!n[0].equals("notice") || n.length < 8 || !n[2].equals(kind) || !(n[1].equals(login) || n[1].equals(device))) continue;
            Xml urls = new Xml();
            for (String u : n[7].split(" ")) urls.el("Url", u);
            if (kind.equals("feature")) {
                return new Xml().open("NewFeature").el("NewFeatureNoticeId", n[3]).open("Urls").raw(urls.body()).close("Urls")
                        .el("DismissButton", n[6]).close("NewFeature");
            }
            return new Xml().open("UpgradeNotice").els("UpgradeNoticeId", n[3], "UpgradeTitle", n[4], "UpgradeMessage", n[5], "MoreButton", "")
                    .open("MoreUrls").raw(urls.body()).close("MoreUrls").els("UpgradeButton", n[6], "Url", n[7].split(" ")[0],
                            "DismissButton", "稍後").close("UpgradeNotice");
        }
        return new Xml().open(kind.equals("feature") ? "NewFeature" : "UpgradeNotice").close(kind.equals("feature") ? "NewFeature" : "UpgradeNotice");
    }

    Object pooling(String login, String action, String pool) {
        boolean lease = action.startsWith("lease");
        boolean ok = !lease || pooling.contains(login);
        Xml x = new Xml().open("Pooling").open("Response").els("Code", ok ? "0" : "1", "Message", ok ? "OK" : "名額已滿。").close("Response");
        // The quota id is derived, not stored: the pool id, a dash and the absolute hash of the
        // login. The same login and pool therefore always get the same id.
        x.open("Ticket").els("Account", login, "QuotaId", ok && lease ? pool + "-" + Math.abs(login.hashCode()) : "", "Action", lease ? "lease" : "release", "PoolId", pool).close("Ticket");
        return x.close("Pooling");
    }

    // ---- snapshots (bmpXmlPrinter.do / delayXmlPrinter.do) ----

    static List<String> codes(String list) {
        List<String> out = new ArrayList<>();
        for (String c : list.split(",")) if (!c.isBlank()) out.add(c.trim());
        return out;
    }

    Object snapshot(String root, Map<String, String> q) {
        Xml x = new Xml().open(root).els("Status", "0", "ErrorMessage", "");
        List<String> stocks = codes(q.getOrDefault("stockcode", "")), hk = codes(q.getOrDefault("indexcode", ""));
        if (q.containsKey("stockcode") || q.containsKey("indexcode")) {
            x.open("STOCKLIST").el("Count", stocks.size() + hk.size());
            for (String c : stocks) {
                Instrument i = md.get(c);
                if (i != null) stockElement(x, i, c);
            }
            // the Index tab asks for the HK indexes alone and reads their turnover in thousands (IndexHelper.formatVolume);
            // the quote, A-share and watch list pages ask with a stock or world indexes and read dollars
            long unit = q.containsKey("stockcode") || q.containsKey("worldindex") ? 1 : 1000;
            for (String c : hk) {
                Instrument i = md.get(c);
                if (i == null) continue;
                x.open("HKIndex", "t", "1").els("NAME", i.code, "LAST", i.fmt(i.nominal()), "NET", i.fmt(i.net()),
                        "PREV", i.fmt(i.prev), "VOL", (long) i.turnover() / unit, "HIGH", i.fmt(i.dayHigh()), "LOW", i.fmt(i.dayLow()),
                        "OPEN", i.fmt(i.open)).close("HKIndex");
            }
            x.close("STOCKLIST");
        }
        List<String> futs = codes(q.getOrDefault("futurehk", "") + "," + q.getOrDefault("futureworld", ""));
        if (!futs.isEmpty()) {
            x.open("Future");
            for (String c : futs) {
                Instrument i = md.get(c);
                if (i != null) x.open("F").raw(futureFields(i)).close("F");
            }
            x.close("Future");
        }
        List<String> world = codes(q.getOrDefault("worldindex", ""));
        if (!world.isEmpty()) {
            x.open("Index");
            for (String c : world) {
                Instrument i = md.get(c);
                if (i != null) x.open("W").els("Name", i.code, "Last", i.fmt(i.nominal()), "Net", i.fmt(i.net()), "Prev", i.fmt(i.prev),
                        "High", i.fmt(i.dayHigh()), "Low", i.fmt(i.dayLow()), "Open", i.fmt(i.open), "IsHoliday", "N").close("W");
            }
            x.close("Index");
        }
        List<String> fx = codes(q.getOrDefault("fxname", ""));
        if (!fx.isEmpty()) {
            x.open("FXLIST");
            for (String c : fx) {
                if (!md.isFx(c)) continue;
                double now = md.fx(c, false), prev = md.fx(c, true);
                // Bid and ask are placed 0.01% on either side of the current rate. A rate of 7.8
                // gives bid 7.7992 and ask 7.8008.
                x.open("X").els("NAME", c, "PREV", f4(prev), "NET", f4(now - prev), "NETPERCENTAGE", pct(now, prev),
                        "BID", f4(now - now * 0.0001), "ASK", f4(now + now * 0.0001)).close("X");
            }
            x.close("FXLIST");
        }
        List<String> metals = codes(q.getOrDefault("metalname", ""));
        if (!metals.isEmpty()) {
            x.open("METALLIST");
            for (String c : metals) {
                Instrument i = md.get(c);
                if (i != null) x.open("X").els("NAME", c, "LAST", i.fmt(i.nominal())).close("X");
            }
            x.close("METALLIST");
        }
        if (q.containsKey("oil") && !q.get("oil").isEmpty()) {
            x.open("OILLIST");
            for (String c : codes(q.get("oil"))) {
                Instrument i = md.get(c);
                if (i != null) x.open("OIL").raw(oilFields(i, null)).close("OIL");
            }
            x.close("OILLIST");
        }
        if (q.containsKey("usdindex") && !q.get("usdindex").isEmpty()) {
            x.open("USDINDEX").raw(dxElements(1)).close("USDINDEX");
        }
        List<String> cme = codes(q.getOrDefault("cmegroup", ""));
        if (!cme.isEmpty()) {
            x.open("CmeGroupFutures");
            for (String c : cme) {
                Instrument i = md.get(c);
                if (i != null) x.open("C").els("Name", i.code, "Prev", i.fmt(i.prev), "ChiName", i.name, "Month", i.extra("month"),
                        "Diff", i.fmt(i.net()), "RecordDate", LocalDate.now(MarketData.HK).format(YMD)).close("C");
            }
            x.close("CmeGroupFutures");
        }
        List<String> ssea = codes(q.getOrDefault("sseastockcode", ""));
        if (!ssea.isEmpty()) {
            x.open("SSEAS");
            for (String c : ssea) {
                Instrument i = md.get(c);
                if (i != null) x.open("S").raw(sseaFields(i)).close("S");
            }
            x.close("SSEAS");
        }
        x.el("Time", LocalDateTime.now(MarketData.HK).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        return x.close(root);
    }

    void stockElement(Xml x, Instrument i, String code) {
        double nominal = i.nominal();
        boolean warrant = i.type.equals("WARRANT");
        Instrument und = warrant ? md.get(i.extra("und")) : null;
        LocalDate today = LocalDate.now(MarketData.HK);
        double eps = num(i.extra("eps")), dps = num(i.extra("dps"));
        // each stock's code as the request gave it, which the app keys its rows by ("5" from the quote page's field, "00012" from a sector)
        x.open("Stock").els("STOCK_CODE", code, "SCHI_NAME", i.name, "NOMINAL", i.fmt(nominal), "NET", i.fmt(i.net()),
                "NetPercentage", String.format(Locale.US, "%.2f", i.netPercent()), "HIGH_PRICE", i.fmt(i.dayHigh()), "LOW_PRICE", i.fmt(i.dayLow()),
                "SHARE_TRADED", (long) i.dayVolume(), "TURNOVER", (long) i.turnover(), "PREV_CLOSE_PRICE", i.fmt(i.prev),
                "OPEN_PRICE", i.fmt(i.open), "NATURE", warrant ? "W" : "S", "SUSP_STOCK", "1".equals(i.extra("susp")) ? "Y" : "N",
                "WARRANT_TYPE", warrant ? i.extra("kind") : "", "LOT_SIZE", i.lot, "YEARHIGH", i.fmt(i.yearHigh()), "YEARLOW", i.fmt(i.yearLow()),
                "RSI9", i.rsi(9), "RSI14", i.rsi(14), "CURRENCY_CODE", i.currency);
        int[] days = {10, 20, 50, 100, 200, 250};
        for (int d : days) x.el("DAY" + d + "AVG", i.fmt(i.average(d)));
        String exdate = i.extra("exdate").isEmpty() ? "" : today.plusDays(Long.parseLong(i.extra("exdate"))).format(YMD_PLAIN);
        x.els("EX_YMD", exdate, "DIV_YMD", exdate, "DIV_VALUE", i.extra("divamt"), "DIVIDEND_PAID", dps > 0 ? dps : "",
                "PROFIT_PER_SHARE", eps != 0 ? i.fmt(nominal / eps) : "");
        if (warrant && und != null) {
            double k = num(i.extra("strike")), ratio = num(i.extra("ratio")), s = und.nominal();
            boolean call = "C".equals(i.extra("cp"));
            double premium = call ? (k + nominal * ratio - s) / s * 100 : (s - k + nominal * ratio) / s * 100;
            x.els("CALLPUT", call ? "C" : "P", "RATIO", i.extra("ratio"), "EXP_DATE", today.plusDays(Long.parseLong(i.extra("days"))).format(YMD),
                    "EXER_PRICE", i.extra("strike"), "CALL_PRICE", i.extra("kind").equals("BullBearWarrant") ? i.extra("strike") : "",
                    "PREMIUM", String.format(Locale.US, "%.2f", premium), "GEARING", String.format(Locale.US, "%.2f", s / (nominal * ratio)),
                    "PERCENT_OUT", String.format(Locale.US, "%.2f", (k - s) / s * 100));
        } else {
            x.els("CALLPUT", "", "RATIO", "", "EXP_DATE", "", "EXER_PRICE", "", "CALL_PRICE", "", "PREMIUM", "", "GEARING", "", "PERCENT_OUT", "");
        }
        String[] sector = sectorOf(i.code);
        // The financial year always ends on 31 December of the current year here.
        x.els("LISTING_DATE", i.extra("listed"), "ISSUED_SHARES", i.extra("shares"), "FINANCIAL_YEAR_END_DATE", today.getYear() + "-12-31",
                "EARNINGS_PER_SHARE", i.extra("eps"), "STOCK_SECTOR_INDUSTRY", sector == null ? "" : sector[2], "NAV_PER_SHARE", i.extra("nav"));
        for (int d : days) x.el("DAY" + d + "AVG_DIFF_SIGN", nominal >= i.average(d) ? "+" : "-");
        double spread = MarketData.spread(nominal);
        // The CAS, VCM and POS fields are always N or empty, and the spread table is always 01,
        // whatever state the stock is in.
        x.els("STOCK_SECTOR_INDUSTRY_CODE", sector == null ? "" : sector[0], "ShStockCode", i.extra("ash"), "BidSpread", spread,
                "PriceLength", i.priceLength(), "IsCAS", "N", "IsVCM", "N", "CASDir", "", "CASQty", "", "CASRefPrice", "", "CASLowerPrice", "",
                "CASUpperPrice", "", "VCM1", "", "VCM2", "", "IEP", "", "IEV", "", "NominalSpread", spread, "SpreadTableCode", "01",
                "CHI_NAME", i.name, "IsPOS", "N", "POSDir", "", "POSQty", "", "POSRefPrice", "", "POSBidLowerLimit", "", "POSBidUpperLimit", "",
                "POSAskLowerLimit", "", "POSAskUpperLimit", "", "Website", "", "DivType", dps > 0 ? "現金" : "");
        x.close("Stock");
    }

    String[] sectorOf(String code) {
        for (String[] s : md.sectors) if (s[3].equals("1") && Arrays.asList(s[4].split(" ")).contains(code)) return s;
        return null;
    }

    String futureFields(Instrument i) {
        // Front and second contracts differ only by month: a code ending in :2 is next month's
        // contract, and any other code is this month's.
        LocalDate d = LocalDate.now(MarketData.HK).plusMonths(i.code.endsWith(":2") ? 1 : 0);
        String mm = String.valueOf(d.getMonthValue()); // the contract's month, 1 to 12 ("<mm>月期貨")
        Xml x = new Xml().els("Name", i.code, "MM", mm, "Last", i.fmt(i.nominal()), "Net", i.fmt(i.net()), "Prev", i.fmt(i.prev),
                "High", i.fmt(i.dayHigh()), "Low", i.fmt(i.dayLow()), "Open", i.fmt(i.open), "Vol", (long) i.dayVolume(), "IsHoliday", "N",
                "Cop", i.fmt(i.open), "IsCop", "N", "IsHolidayDesc", "", "IsVCM", "N", "VCM1", "", "VCM2", "", "IsDaySession", "Y",
                "NetPercentage", String.format(Locale.US, "%.2f", i.netPercent()));
        Bar last = i.bars.isEmpty() ? null : i.bars.get(i.bars.size() - 1);
        Bar before = i.bars.size() < 2 ? null : i.bars.get(i.bars.size() - 2);
        for (String s : new String[]{"Day", "Night"}) {
            x.els(s + "OpenHist", last == null ? "" : i.fmt(last.open), s + "HighHist", last == null ? "" : i.fmt(last.high),
                    s + "LowHist", last == null ? "" : i.fmt(last.low), s + "LastHist", last == null ? "" : i.fmt(last.close),
                    s + "VolHist", last == null ? "" : (long) last.volume, s + "NetHist", last == null || before == null ? "" : i.fmt(last.close - before.close),
                    s + "NetPercentageHist", last == null || before == null ? "" : pct(last.close, before.close), s + "IsHolidayHist", "N",
                    s + "IsHolidayDescHist", "", s + "RecDateHist", last == null ? "" : last.date.format(YMD),
                    s + "PrevHist", before == null ? "" : i.fmt(before.close));
        }
        return x.body();
    }

    Object futures(String names) {
        Xml x = new Xml().open("Future").els("Status", "0", "ErrorMessage", "");
        for (String c : codes(names)) {
            Instrument i = md.get(c);
            if (i != null) x.open("Index").raw(futureFields(i)).close("Index");
        }
        return x.close("Future");
    }

    String sseaFields(Instrument i) {
        // The A-share quote uses a fixed spread of 0.01, with the ask at the nominal price and the
        // bid one spread below it.
        double n = i.nominal(), spread = 0.01;
        Xml x = new Xml().els("StockCode", i.code, "StockName", i.name, "Last", i.fmt(n), "Net", i.fmt(i.net()), "Prev", i.fmt(i.prev),
                "NetPercentage", String.format(Locale.US, "%.2f", i.netPercent()), "Open", i.fmt(i.open), "High", i.fmt(i.dayHigh()),
                "Low", i.fmt(i.dayLow()), "ShareTraded", (long) i.dayVolume(), "Turnover", (long) i.turnover(),
                "Timestamp", LocalDateTime.now(MarketData.HK).format(STAMP), "BidPrice1", i.fmt(n - spread), "AskPrice1", i.fmt(n));
        // The five-level depth is a fixed ladder: level 1 shows 1000 bid and 900 ask, and level 5
        // shows 3800 bid and 2900 ask.
        for (int k = 1; k <= 5; k++) x.els("BidShare" + k, 100 * (7 * k + 3), "AskShare" + k, 100 * (5 * k + 4));
        return x.els("BidSpread", spread, "LotSize", i.lot, "CurrencyCode", i.currency).body();
    }

    Object sseaQuote(String codes) {
        Xml x = new Xml().open("Stock").els("Status", "0", "ErrorMessage", "");
        for (String c : codes(codes)) {
            Instrument i = md.get(c);
            if (i != null) x.open("SSEA").raw(sseaFields(i)).close("SSEA");
        }
        return x.close("Stock");
    }

    Object tradingQuote(String code) {
        Instrument i = md.get(code);
        if (i == null || !(i.type.equals("STOCK") || i.type.equals("WARRANT"))) {
            return new Xml().open("Stock").els("Status", "-2", "ErrorMessage", "找不到此股票。").close("Stock");
        }
        // The price is first snapped to a valid step. The ask is that price and the bid is one
        // spread lower.
        double n = MarketData.onStep(i.nominal()), spread = MarketData.spread(n);
        return new Xml().open("Stock").els("Status", "0", "ErrorMessage", "", "STOCK_CODE", i.code, "SCHI_NAME", i.name, "SENG_NAME", i.engName,
                "NOMINAL", i.fmt(n), "BID_PRICE", i.fmt(n - spread), "ASK_PRICE", i.fmt(n), "LOT_SIZE", i.lot, "CURRENCY_CODE", i.currency,
                "PREV_CLOSE_PRICE", i.fmt(i.prev), "BidSpread", spread, "SpreadTableCode", "01").close("Stock");
    }

    String oilFields(Instrument i, Bar bar) {
        if (bar == null) {
            return new Xml().els("NAME", i.code, "LAST", i.fmt(i.nominal()), "NET", i.fmt(i.net()), "PREV", i.fmt(i.prev),
                    "HIGH", i.fmt(i.dayHigh()), "LOW", i.fmt(i.dayLow()), "TIMESTAMP", LocalDateTime.now(MarketData.HK).format(STAMP)).body();
        }
        return new Xml().els("NAME", i.code, "LAST", i.fmt(bar.close), "NET", i.fmt(bar.close - bar.open), "PREV", i.fmt(bar.open),
                "HIGH", i.fmt(bar.high), "LOW", i.fmt(bar.low), "TIMESTAMP", bar.date.format(YMD) + " 16:00:00").body();
    }

    /** The USD index now, then the closed days newest first. */
    String dxElements(int count) {
        Instrument i = md.get("DX");
        Xml x = new Xml();
        dx(x, LocalDate.now(MarketData.HK).format(YMD), i.fmt(i.nominal()), i.fmt(i.net()), i.fmt(i.dayHigh()), i.fmt(i.dayLow()));
        for (int k = i.bars.size() - 1; k >= 1 && x.body().split("<DX>").length <= count; k--) {
            Bar b = i.bars.get(k);
            dx(x, b.date.format(YMD), i.fmt(b.close), i.fmt(b.close - i.bars.get(k - 1).close), i.fmt(b.high), i.fmt(b.low));
        }
        return x.body();
    }

    /** One DX row, under the names of both readers: the monitor's row parser (RecDate, Last...) and the Dx bean (RECDATE, LAST...). */
    static void dx(Xml x, String date, String last, String diff, String high, String low) {
        x.open("DX").els("RecDate", date, "Last", last, "Diff", diff, "High", high, "Low", low,
                "RECDATE", date, "LAST", last, "DIFF", diff, "HIGH", high, "LOW", low).close("DX");
    }

    Object usdIndex() {
        return new Xml().open("USDINDEX").el("Status", "0").raw(dxElements(11)).close("USDINDEX");
    }

    /** FX rates against the renminbi: the price of one unit of each currency of the data set in CNY. */
    Object fxRmb() {
        Xml x = new Xml().open("FXLIST").el("Status", "0");
        for (Instrument i : md.ofType("FX")) {
            if (i.code.equals("CNY")) continue;
            x.open("FXRMB").els("Name", i.name, "Rate", f4(md.usd(i.code, false) / md.usd("CNY", false))).close("FXRMB");
        }
        return x.close("FXLIST");
    }

    /** The calendar page: today's date and the market holidays of the next 90 days, one a line. */
    Object economicCalendar() {
        StringBuilder sb = new StringBuilder();
        LocalDate d = LocalDate.now(MarketData.HK);
        for (int k = 0; k < 90; k++, d = d.plusDays(1)) {
            String name = fixedHoliday(d);
            if (name != null) sb.append(d.format(YMD)).append(' ').append(name).append('\n');
        }
        return new Xml().open("FX").el("Status", "0").open("Calendar")
                .els("Date", LocalDate.now(MarketData.HK).format(YMD), "Content", sb.toString()).close("Calendar").close("FX");
    }

    Object oilQuote() {
        Instrument i = md.get("LCOIL");
        Xml x = new Xml().open("OILLIST").el("STATUS", "0").open("OIL").raw(oilFields(i, null)).close("OIL");
        for (int k = i.bars.size() - 1; k >= Math.max(0, i.bars.size() - 10); k--) x.open("OIL").raw(oilFields(i, i.bars.get(k))).close("OIL");
        return x.close("OILLIST");
    }

    // ---- charts (text lines; the first line is a header) ----

    Object daily(Map<String, String> q) {
        String code = q.getOrDefault("stockcode", q.getOrDefault("index", q.getOrDefault("name", "")));
        StringBuilder sb = new StringBuilder("date,open,high,low,close,volume\n");
        if (md.isFx(code)) {
            for (Bar b : md.fxBars(code)) {
                sb.append(b.date.format(YMD_PLAIN)).append(',').append(f4(b.open)).append(',').append(f4(b.high)).append(',')
                        .append(f4(b.low)).append(',').append(f4(b.close)).append(",0\n");
            }
            double open = md.fxAt(code, 0), now = md.fx(code, false), hi = open, lo = open;
            for (double f = 0; f <= 1; f += 0.01) { hi = Math.max(hi, md.fxAt(code, f)); lo = Math.min(lo, md.fxAt(code, f)); }
            sb.append(LocalDate.now(MarketData.HK).format(YMD_PLAIN)).append(',').append(f4(open)).append(',').append(f4(Math.max(hi, now)))
                    .append(',').append(f4(Math.min(lo, now))).append(',').append(f4(now)).append(",0\n");
            return new Text(sb.toString());
        }
        Instrument i = md.get(code);
        if (i != null) {
            for (Bar b : i.bars) {
                sb.append(b.date.format(YMD_PLAIN)).append(',').append(i.fmt(b.open)).append(',').append(i.fmt(b.high)).append(',')
                        .append(i.fmt(b.low)).append(',').append(i.fmt(b.close)).append(',').append((long) b.volume).append('\n');
            }
            sb.append(LocalDate.now(MarketData.HK).format(YMD_PLAIN)).append(',').append(i.fmt(i.open)).append(',').append(i.fmt(i.dayHigh()))
                    .append(',').append(i.fmt(i.dayLow())).append(',').append(i.fmt(i.nominal())).append(',').append((long) i.dayVolume()).append('\n');
        }
        return new Text(sb.toString());
    }

    Object intraday(String name, Map<String, String> q) {
        String code = q.getOrDefault("stockcode", q.getOrDefault("index", q.getOrDefault("name", "")));
        Instrument i = md.get(code);
        int step = Math.max(1, Integer.parseInt(q.getOrDefault("timecompression", "1").replaceAll("\\D", "").isEmpty() ? "1"
                : q.getOrDefault("timecompression", "1").replaceAll("\\D", "")));
        if (name.contains("_s") || name.contains("hkidx") || name.contains("hkfut") || name.contains("world")) step = Math.max(step, 5);
        // the week's chart asks a timecompression endpoint without "_1d": the last four days' bars come before today's points
        boolean week = q.containsKey("timecompression") && !name.contains("_");
        StringBuilder sb = new StringBuilder("date,time,price,volume,turnover,average,prevclose\n");
        String date = LocalDate.now(MarketData.HK).format(YMD_PLAIN);
        if (md.isFx(code)) {
            double prev = md.fx(code, true);
            LocalDateTime now = LocalDateTime.now(MarketData.HK);
            int mins = now.getHour() * 60 + now.getMinute();
            List<Bar> bars = md.fxBars(code);
            for (Bar b : week ? bars.subList(Math.max(0, bars.size() - 4), bars.size()) : List.<Bar>of()) {
                for (int m = 0; m < 1440; m += step) {
                    sb.append(b.date.format(YMD_PLAIN)).append(',').append(String.format("%02d%02d", m / 60, m % 60)).append(',').append(f4(along(b, m / 1440.0)))
                            .append(",0,0,").append(f4(along(b, m / 1440.0))).append(',').append(f4(b.open)).append('\n');
                }
            }
            for (int m = 0; m <= mins; m += step) {
                double p = md.fxAt(code, m / 1440.0);
                sb.append(date).append(',').append(String.format("%02d%02d", m / 60, m % 60)).append(',').append(f4(p)).append(",0,0,")
                        .append(f4(p)).append(',').append(f4(prev)).append('\n');
            }
            return new Text(sb.toString());
        }
        if (i == null) return new Text(sb.toString());
        int[][] sessions = i.sessions();
        int total = 0;
        for (int[] s : sessions) total += s[1] - s[0];
        for (int d = week ? Math.max(0, i.bars.size() - 4) : i.bars.size(); d <= i.bars.size(); d++) {
            Bar bar = d < i.bars.size() ? i.bars.get(d) : null;
            double progress = bar == null ? i.progress() : 1, cumVol = 0, cumTurn = 0;
            double prev = bar == null ? i.prev : d > 0 ? i.bars.get(d - 1).close : bar.open;
            int done = 0;
            for (int[] s : sessions) {
                for (int m = s[0]; m < s[1]; m += step) {
                    double f = (double) (done + m - s[0]) / total;
                    if (f > progress) break;
                    // Each point gets an equal slice of the day's volume. With volume 330000, step
                    // 5 and 330 session minutes, every point shows 5000.
                    double p = bar == null ? i.priceAt(f) : along(bar, f), v = Math.floor((bar == null ? i.volume : bar.volume) * step / total);
                    cumVol += v;
                    cumTurn += v * p;
                    sb.append(bar == null ? date : bar.date.format(YMD_PLAIN)).append(',').append(String.format("%02d%02d", m / 60, m % 60)).append(',')
                            .append(i.fmt(p)).append(',').append((long) v).append(',').append((long) (v * p)).append(',')
                            .append(i.fmt(cumVol == 0 ? p : cumTurn / cumVol)).append(',').append(i.fmt(prev)).append('\n');
                }
                done += s[1] - s[0];
            }
        }
        return new Text(sb.toString());
    }

    /** A past day's price at part f of its sessions: from its open by its low and high (the high first on a falling day) to its close. */
    static double along(Bar b, double f) {
        boolean up = b.close >= b.open;
        double a = up ? b.low : b.high, c = up ? b.high : b.low;
        // Worked case with open 10, low 9, high 12 and close 11 (a rising day). f 0.15 gives 9.5,
        // f 0.3 reaches the low of 9, f 0.75 reaches the high of 12, and f 1 ends at the close of
        // 11.
        return f < 0.3 ? b.open + (a - b.open) * f / 0.3 : f < 0.75 ? a + (c - a) * (f - 0.3) / 0.45 : c + (b.close - c) * (f - 0.75) / 0.25;
    }

    // ---- lists of the "More" tab (bean pages) ----

    List<Instrument> stocks() {
        return md.ofType("STOCK");
    }

    Xml stockItem(Xml x, Instrument i, Object... more) {
        x.open("Stock").els("StockCode", i.code, "StockName", i.name, "Nominal", i.fmt(i.nominal()));
        return x.els(more).close("Stock");
    }

    Object analysis(String type) {
        Xml x = new Xml().open("Analysis").el("Status", "0").open(type);
        LocalDate today = LocalDate.now(MarketData.HK);
        for (Instrument i : type.contains("Warrant") || type.contains("Money") ? md.ofType("WARRANT") : stocks()) {
            double n = i.nominal();
            switch (type) {
                case "IPOPerformance":
                    if (!i.extra("ipo").isEmpty()) stockItem(x, i, "CompareToIPO", pct(n, num(i.extra("ipo"))));
                    break;
                case "MarketMove": {
                    double avgVol = 0;
                    for (Bar b : i.bars) avgVol += b.volume / i.bars.size();
                    double inc = avgVol == 0 ? 0 : (i.dayVolume() / i.progress() - avgVol) / avgVol * 100;
                    if (inc > 0) stockItem(x, i, "ShareTradedIncrease", String.format(Locale.US, "%.2f", inc));
                    break;
                }
                case "OverMA10": if (n > i.average(10) && i.prev <= i.averageBack(10, 0)) stockItem(x, i); break;
                case "BelowMA10": if (n < i.average(10) && i.prev >= i.averageBack(10, 0)) stockItem(x, i); break;
                case "OverYearHigh": if (n >= i.yearHigh()) stockItem(x, i); break;
                case "BelowYearLow": if (n <= i.yearLow()) stockItem(x, i); break;
                case "ExpiringWarrants":
                    if (Long.parseLong(i.extra("days")) <= 30) stockItem(x, i, "CallPut", i.extra("cp"));
                    break;
                case "OutOfTheMoneyToInTheMoney": {
                    Instrument u = md.get(i.extra("und"));
                    double k = num(i.extra("strike"));
                    boolean call = "C".equals(i.extra("cp"));
                    if (u != null && (call ? u.prev <= k && u.nominal() > k : u.prev >= k && u.nominal() < k)) stockItem(x, i, "CallPut", i.extra("cp"));
                    break;
                }
                default:
            }
        }
        return x.close(type).close("Analysis");
    }

    Object smaCrossover(boolean up) {
        Xml x = new Xml().open("Analysis").el("Status", "0").open("SmaCrossover10v50");
        for (Instrument i : stocks()) {
            double s10 = i.average(10), s50 = i.average(50), p10 = i.averageBack(10, 0), p50 = i.averageBack(50, 0);
            if (up ? s10 > s50 && p10 <= p50 : s10 < s50 && p10 >= p50) stockItem(x, i);
        }
        return x.close("SmaCrossover10v50").close("Analysis");
    }

    Object top20(String act) {
        List<Instrument> list = act.startsWith("Warrant") ? md.ofType("WARRANT") : stocks();
        String key = act.replace("Warrant", "");
        Comparator<Instrument> order;
        switch (key) {
            case "NetLosers": order = Comparator.comparingDouble(Instrument::netPercent); break;
            case "TopTurnover": order = Comparator.comparingDouble(Instrument::turnover).reversed(); break;
            case "TopVolume": order = Comparator.comparingDouble(Instrument::dayVolume).reversed(); break;
            default: order = Comparator.comparingDouble(Instrument::netPercent).reversed();
        }
        list.sort(order);
        Xml x = new Xml().open("Analysis").els("Status", "0", "Timestamp", LocalDateTime.now(MarketData.HK).format(STAMP)).open("TopList").el("Name", act);
        for (int k = 0; k < Math.min(20, list.size()); k++) {
            Instrument i = list.get(k);
            x.open("Stock" + (k + 1)).els("StockCode", i.code, "DhiName", i.name, "SchiName", i.name, "Net", i.fmt(i.net()),
                    "NetPercentage", String.format(Locale.US, "%.2f", i.netPercent()), "Nominal", i.fmt(i.nominal()),
                    "Turnover", (long) i.turnover(), "ShareTraded", (long) i.dayVolume(), "PriceLength", i.priceLength()).close("Stock" + (k + 1));
        }
        return x.close("TopList").close("Analysis");
    }

    Object indexMa(String code) {
        Instrument i = md.get(code);
        Xml x = new Xml().open("Index").el("Status", "0");
        if (i == null) return x.close("Index");
        LocalDate today = LocalDate.now(MarketData.HK);
        double mtd = 0;
        int n = 0;
        for (Bar b : i.bars) if (b.date.getMonth() == today.getMonth() && b.date.getYear() == today.getYear()) { mtd += b.close; n++; }
        mtd = (mtd + i.nominal()) / (n + 1);
        x.open("HkIndexMovingAverage").els("Date", today.format(YMD), "Last", i.fmt(i.nominal()), "Month", today.getMonthValue(),
                "MaMtod", i.fmt(mtd), "Ma_10d", i.fmt(i.average(10)), "Ma_20d", i.fmt(i.average(20)), "Ma_50d", i.fmt(i.average(50)),
                "Ma_100d", i.fmt(i.average(100)), "Ma_200d", i.fmt(i.average(200)), "Ma_250d", i.fmt(i.average(250))).close("HkIndexMovingAverage");
        return x.close("Index");
    }

    Object adr() {
        Instrument hsi = md.get("HSI");
        double usdhkd = md.fx("HKD", false);
        Xml x = new Xml().open("Finance").el("Status", "0");
        // the ADR-implied HSI: the index moved by the average ADR premium
        double sum = 0;
        int n = 0;
        List<Object[]> rows = new ArrayList<>();
        for (Instrument i : stocks()) {
            if (i.extra("adr").isEmpty()) continue;
            String[] a = i.extra("adr").split("/");
            double hkd = num(a[0]) * usdhkd / num(a[1]);
            sum += (hkd - i.nominal()) / i.nominal();
            n++;
            rows.add(new Object[]{i, hkd});
        }
        double adrHsi = hsi.nominal() * (1 + (n == 0 ? 0 : sum / n));
        x.open("ADR").els("Utf8ShortName", hsi.name, "Last", hsi.fmt(adrHsi), "Diff", hsi.fmt(adrHsi - hsi.nominal())).close("ADR");
        for (Object[] r : rows) {
            Instrument i = (Instrument) r[0];
            x.open("ADR").els("Timestamp", LocalDate.now(MarketData.HK).format(YMD), "StockCode", i.code, "SchiName", i.name, "ChiName", i.name,
                    "SengName", i.engName, "PriceHKD", i.fmt((Double) r[1]), "NET", i.fmt((Double) r[1] - i.nominal())).close("ADR");
        }
        return x.close("Finance");
    }

    double cnyToHkd(boolean prev) {
        return md.usd("CNY", prev) / md.usd("HKD", prev);
    }

    Object ahCompare() {
        Xml x = new Xml().open("SearchItem").els("Status", "0", "ExchangeRate", f4(1 / cnyToHkd(false)));
        for (Instrument h : stocks()) {
            Instrument a = md.get(h.extra("ash"));
            if (a == null) continue;
            double aHkd = a.nominal() * cnyToHkd(false);
            x.open("AHComparison").els("StockCode", h.code, "StockName", h.name, "HNominal", h.fmt(h.nominal()), "ANominal", a.fmt(a.nominal()),
                    "Pencent", String.format(Locale.US, "%.2f", (h.nominal() - aHkd) / aHkd * 100)).close("AHComparison");
        }
        return x.close("SearchItem");
    }

    Object ahHistory() {
        Xml x = new Xml().open("SearchItem").el("Status", "0").open("AHComparisonHist");
        Instrument any = md.get("00939");
        int size = any.bars.size();
        x.els("OneDDate", any.bars.get(size - 1).date.format(YMD), "TwoDDate", any.bars.get(size - 2).date.format(YMD), "WDate", any.bars.get(size - 5).date.format(YMD));
        double rate = cnyToHkd(true);
        for (Instrument h : stocks()) {
            Instrument a = md.get(h.extra("ash"));
            if (a == null || a.bars.size() < 5 || h.bars.size() < 5) continue;
            String[] p = new String[3];
            int[] back = {1, 2, 5};
            for (int k = 0; k < 3; k++) {
                double hc = h.bars.get(h.bars.size() - back[k]).close, ac = a.bars.get(a.bars.size() - back[k]).close * rate;
                p[k] = String.format(Locale.US, "%.2f", (hc - ac) / ac * 100);
            }
            x.open("Stock").els("StockCode", h.code, "StockName", h.name, "OneDPercent", p[0], "TwoDPercent", p[1], "WPercent", p[2]).close("Stock");
        }
        return x.close("AHComparisonHist").close("SearchItem");
    }

    Object instantMarket(String type) {
        Xml x = new Xml().open("InstantMarket").el("Status", "0");
        LocalDate today = LocalDate.now(MarketData.HK);
        String now = LocalDateTime.now(MarketData.HK).format(STAMP);
        for (Instrument i : stocks()) {
            switch (type) {
                case "TodaySuspended": case "Suspended":
                    if ("1".equals(i.extra("susp"))) x.open(type).els("StockCode", i.code, "StockName", i.name, "Timestamp", now).close(type);
                    break;
                case "Resumed":
                    if ("2".equals(i.extra("susp"))) x.open(type).els("StockCode", i.code, "StockName", i.name, "Timestamp", now).close(type);
                    break;
                case "Results":
                    if (!i.extra("results").isEmpty()) x.open(type).els("StockCode", i.code, "StockName", i.name,
                            "Timestamp", today.plusDays(Long.parseLong(i.extra("results"))).format(YMD), "ReportType", i.extra("report")).close(type);
                    break;
                case "EXDate":
                    if (!i.extra("exdate").isEmpty()) x.open(type).els("StockCode", i.code, "StockName", i.name,
                            "Timestamp", today.plusDays(Long.parseLong(i.extra("exdate"))).format(YMD)).close(type);
                    break;
                case "DivDate":
                    if (!i.extra("divdate").isEmpty()) x.open(type).els("StockCode", i.code, "StockName", i.name,
                            "Timestamp", today.plusDays(Long.parseLong(i.extra("divdate"))).format(YMD), "DivType", "現金").close(type);
                    break;
                default:
                    if (!i.currency.equals("HKD")) {
                        x.open("SpecialCurrency").els("StockCode", i.code, "StockName", i.name, "CurrencyCode", i.currency).close("SpecialCurrency");
                    }
            }
        }
        return x.close("InstantMarket");
    }

    Object shortSell(String type) {
        Xml x = new Xml().open("InstantMarket").el("Status", "0").open(type);
        LocalDate today = LocalDate.now(MarketData.HK);
        if (type.equals("ShortsellWeekly")) {
            x.els("FromDate", MarketData.businessDaysAgo(today, 5).format(YMD_PLAIN), "ToDate", MarketData.businessDaysAgo(today, 1).format(YMD_PLAIN));
        }
        List<Instrument> list = stocks();
        list.sort(Comparator.comparingDouble(Instrument::turnover).reversed());
        for (Instrument i : list) {
            // a fixed share of each stock's turnover, by code, stands for the short selling
            double share = 0.05 + (Math.abs(i.code.hashCode()) % 15) / 100.0;
            double turnover;
            if (type.equals("ShortsellWeekly")) {
                turnover = 0;
                for (int k = 1; k <= 5 && k <= i.bars.size(); k++) { Bar b = i.bars.get(i.bars.size() - k); turnover += b.volume * b.close; }
            } else {
                // The noon figure is a flat 45% of the day's turnover. The weekly figure above
                // sums volume times close over the last five bars.
                turnover = type.equals("ShortsellNoon") ? i.turnover() * 0.45 : i.turnover();
            }
            x.open("Stock").els("StockCode", i.code, "StockName", i.name);
            if (!type.equals("ShortsellWeekly")) x.el("Timestamp", today.format(YMD_PLAIN) + (type.equals("ShortsellNoon") ? "1200" : "1600"));
            x.el("Turnover", (long) (turnover * share)).close("Stock");
        }
        return x.close(type).close("InstantMarket");
    }

    Object finance(String type) {
        Xml x = new Xml().open("Finance").el("Status", "0");
        switch (type) {
            case "InterestRate":
                for (String[] r : md.rates) x.open("InterestRate").els("Desc", r[0], "Last", r[1]).close("InterestRate");
                break;
            case "FinancialData":
                for (String[] n : md.news) if (n[1].equals("FIN")) x.open("FinancialData").el("Message", n[4].replace("\\n", "\n")).close("FinancialData");
                break;
            case "MIBCommentary":
                for (String[] n : md.news) if (n[1].equals("MIB")) x.open("MIBCommentary").els("Desc", n[3], "Message", n[4]).close("MIBCommentary");
                break;
            case "GuocoCommentary": case "FirstshCommentary": {
                String vendor = type.startsWith("Guoco") ? "GUOCO" : "FIRSTSH";
                x.open(type);
                for (String[] n : md.news) if (n[1].equals(vendor)) x.open("Commentary").el("Message", n[3] + "\n" + n[4]).close("Commentary");
                x.close(type);
                break;
            }
            case "HKSF": {
                Instrument hsi = md.get("HSI");
                x.open("BankCurrency").els("Name", "HKD").close("BankCurrency");
                StringBuilder t = new StringBuilder();
                for (Instrument f : md.ofType("FUTURE")) {
                    if (!f.code.startsWith("H")) continue;
                    t.append(f.name).append(' ').append(f.fmt(f.nominal())).append("<br>");
                }
                x.el("HKSF", t.toString());
                break;
            }
            default:
        }
        return x.close("Finance");
    }

    Object holidays() {
        StringBuilder sb = new StringBuilder();
        LocalDate d = LocalDate.now(MarketData.HK);
        for (int k = 0; k < 365; k++, d = d.plusDays(1)) {
            String name = fixedHoliday(d);
            if (name != null) sb.append(d.format(YMD)).append(' ').append(name).append('\n');
        }
        return new Xml().open("StockMarketHoliday").els("Status", "0", "Content", sb.toString()).close("StockMarketHoliday");
    }

    static String fixedHoliday(LocalDate d) {
        // Only these six fixed-date holidays exist here. A date is keyed as month*100+day, so 25
        // December gives 1225. Holidays that move with the lunar calendar or with Easter never
        // appear.
        switch (d.getMonthValue() * 100 + d.getDayOfMonth()) {
            case 101: return "一月一日";
            case 501: return "勞動節";
            case 701: return "香港特別行政區成立紀念日";
            case 1001: return "國慶日";
            case 1225: return "聖誕節";
            case 1226: return "聖誕節後第一個周日";
            default: return null;
        }
    }

    Object daylightSaving() {
        int y = LocalDate.now(MarketData.HK).getYear();
        LocalDate usStart = nthSunday(y, 3, 2), usEnd = nthSunday(y, 11, 1);
        LocalDate euStart = lastSunday(y, 3), euEnd = lastSunday(y, 10);
        return new Xml().open("Finance").el("Status", "0")
                .open("MarketDaylightSaving").els("Location", "USA", "StartDate", usStart.format(YMD), "EndDate", usEnd.format(YMD),
                        "OriginalStartTime", "22:30", "NewStartTime", "21:30").close("MarketDaylightSaving")
                .open("MarketDaylightSaving").els("Location", "EUROPE", "StartDate", euStart.format(YMD), "EndDate", euEnd.format(YMD),
                        "OriginalStartTime", "16:00", "NewStartTime", "15:00").close("MarketDaylightSaving")
                .close("Finance");
    }

    static LocalDate nthSunday(int y, int month, int n) {
        LocalDate d = LocalDate.of(y, month, 1);
        while (d.getDayOfWeek() != java.time.DayOfWeek.SUNDAY) d = d.plusDays(1);
        return d.plusWeeks(n - 1);
    }

    static LocalDate lastSunday(int y, int month) {
        LocalDate d = LocalDate.of(y, month, 1).plusMonths(1).minusDays(1);
        while (d.getDayOfWeek() != java.time.DayOfWeek.SUNDAY) d = d.minusDays(1);
        return d;
    }

    List<String[]> newsFeed() {
        List<String[]> out = new ArrayList<>();
        for (String[] n : md.news) if (n[1].equals("DJ") || n[1].equals("F")) out.add(n);
        out.sort(Comparator.comparingInt(n -> Integer.parseInt(n[2])));
        return out;
    }

    static String newsTime(String[] n) {
        // A news row stores its age in minutes, so its time is always that many minutes before
        // now, with the seconds set to zero.
        return LocalDateTime.now(MarketData.HK).minusMinutes(Integer.parseInt(n[2])).withSecond(0).format(STAMP);
    }

    Object newsList(String endtime) {
        String end = endtime == null ? null : endtime.replace('_', ' ');
        Xml x = new Xml().open("NewsList").el("Status", "0");
        int count = 0;
        for (String[] n : newsFeed()) {
            String t = newsTime(n);
            if (end != null && end.length() >= 17 && t.replace("-", "").replace(":", "").replace(" ", "").compareTo(end.replace("-", "").replace(" ", "")) > 0) continue;
            // At most 20 items are listed per request.
            if (count++ == 20) break;
            x.open("News").els("DateTime", t, "Title", n[3], "ID", n[0], "Vendor", n[1]).close("News");
        }
        return x.close("NewsList");
    }

    Object newsItem(String id) {
        Xml x = new Xml().open("NewsList").el("Status", "0");
        for (String[] n : md.news) {
            if (n[0].equals(id)) x.open("News").els("DateTime", newsTime(n), "Title", n[3], "Content", n[4].replace("\\n", "\n")).close("News");
        }
        return x.close("NewsList");
    }

    Object cmeList() {
        Xml x = new Xml().open("CmeGroupFutures").el("Status", "0");
        for (Instrument i : md.ofType("CME")) x.open("CmeGroupFuture").els("Name", i.code, "Chn_name", i.name, "Month", i.extra("month")).close("CmeGroupFuture");
        return x.close("CmeGroupFutures");
    }

    Object ipoPage() {
        // one text line per IPO: the bean page reads lines, the web view shows the same text
        StringBuilder sb = new StringBuilder();
        LocalDate today = LocalDate.now(MarketData.HK);
        for (String[] r : md.ipos) {
            sb.append(r[1]).append(' ').append(r[2]).append(" 招股價 ").append(r[3]).append('-').append(r[4]).append(" 每手 ").append(r[5])
                    .append(" 截止 ").append(today.plusDays(Long.parseLong(r[7])).format(YMD)).append(" 上市 ")
                    .append(today.plusDays(Long.parseLong(r[8])).format(YMD)).append('\n');
        }
        Xml x = new Xml().open("InstantMarket").el("Status", "0");
        for (String line : sb.toString().split("\n")) x.el("Ipo", line);
        return x.close("InstantMarket");
    }

    static String minutesAgo(String minutes) {
        return LocalDateTime.now(MarketData.HK).minusMinutes((long) num(minutes)).withSecond(0).format(STAMP);
    }

    /** The latest traffic news of the route (it = T1..T5) in pages.csv. */
    Object traffic(String it) {
        String[] latest = null;
        // The latest item is the one with the fewest minutes in column 3. Its time is then
        // recomputed from now by minutesAgo.
        for (String[] p : pages) if (p[0].equals("traffic") && p[1].equals(it) && (latest == null || num(p[2]) < num(latest[2]))) latest = p;
        if (latest == null) return status("TrafficList", "1", "暫無此路段的交通消息。");
        return new Xml().open("TrafficList").el("Status", "0").open("Traffic")
                .els("Timestamp", minutesAgo(latest[2]), "Contents", latest[3]).close("Traffic").close("TrafficList");
    }

    // ---- search, sectors, warrants, screener ----

    Object search(String text, String lastCode) {
        String t = text.trim().toUpperCase(Locale.ROOT);
        try {
            t = java.net.URLDecoder.decode(t, "UTF-8").toUpperCase(Locale.ROOT);
        } catch (Exception ignored) {
        }
        int last = lastCode.matches("\\d+") ? Integer.parseInt(lastCode) : -1;
        Xml x = new Xml().open("SearchResult").el("Status", "0");
        int count = 0;
        for (Instrument i : md.ofType("STOCK", "WARRANT")) {
            boolean hit = i.name.toUpperCase(Locale.ROOT).contains(t) || i.engName.contains(t)
                    || (t.matches("\\d+") && i.code.replaceFirst("^0+", "").startsWith(t.replaceFirst("^0+", "")));
            if (!hit || Integer.parseInt(i.code) <= last) continue;
            // At most 11 results are listed per call. Only codes above lastcode are listed, so the
            // app can ask for the next page.
            if (count++ == 11) break;
            x.open("Stock").els("StockCode", i.code, "ChiName", i.name).close("Stock");
        }
        return x.close("SearchResult");
    }

    Object searchWarrants(Map<String, String> q) {
        String und = q.getOrDefault("stockcode", ""), kind = q.getOrDefault("warranttype", ""), cp = q.getOrDefault("callput", "");
        Xml x = new Xml().open("SearchItem").el("Status", "0");
        for (Instrument w : md.ofType("WARRANT")) {
            Instrument u = md.get(w.extra("und"));
            if (!und.isEmpty() && !"null".equals(und) && (u == null || md.get(und) != u)) continue;
            if (!kind.isEmpty() && !"null".equals(kind) && !kind.equals(w.extra("kind"))) continue;
            if (cp.equals("CallWarrant") && !w.extra("cp").equals("C") || cp.equals("PutWarrant") && !w.extra("cp").equals("P")) continue;
            double months = Long.parseLong(w.extra("days")) / 30.0;
            if (!inRange(q.get("expiremonth"), months)) continue;
            double s = u == null ? 0 : u.nominal(), k = num(w.extra("strike")), n = w.nominal(), ratio = num(w.extra("ratio"));
            boolean call = w.extra("cp").equals("C"), inMoney = call ? s > k : s < k;
            String ex = q.getOrDefault("exerprice", "");
            if (ex.equals("InTheMoneyWarrant") && !inMoney || ex.equals("OutOfTheMoneyWarrant") && inMoney) continue;
            double premium = s == 0 ? 0 : (call ? k + n * ratio - s : s - k + n * ratio) / s * 100;
            if (!inRange(q.get("premium"), premium)) continue;
            if (!inRange(q.get("percentout"), s == 0 ? 0 : Math.abs(k - s) / s * 100)) continue;
            x.open("Stock").els("StockCode", w.code, "StockName", w.name).close("Stock");
        }
        return x.close("SearchItem");
    }

    /** "a-b" = a..b, "a" alone = at least a (the first bucket "0" or "10" = up to it), empty = any. */
    static boolean inRange(String filter, double v) {
        if (filter == null || filter.isEmpty() || filter.equals("null")) return true;
        String[] p = filter.split("-");
        if (p.length == 2) return v >= num(p[0]) && v <= num(p[1]);
        double a = num(p[0]);
        if (a == 0 || a == 10) return v <= a;
        return v >= a;
    }

    Object sectors() {
        Xml x = new Xml().open("Stock").el("Status", "0");
        for (String[] s : md.sectors) x.open("StockSector").els("Code", s[0], "IndId", s[1], "Name", s[2], "Type", s[3]).close("StockSector");
        return x.close("Stock");
    }

    Object sectorCodes(String code) {
        Xml x = new Xml().open("Stock").el("Status", "0").open("StockSectorScode").el("Code", code);
        for (String[] s : md.sectors) if (s[0].equals(code)) for (String c : s[4].split(" ")) x.el("StockCode", c);
        return x.close("StockSectorScode").close("Stock");
    }

    static final String[][] RULES = {
            // name, label, default, remark
            {"MaxPE", "市盈率上限", "20", "市盈率不高於此數"},
            {"MinYield", "股息率下限(%)", "3", "周息率不低於此數"},
            {"MinNetPercentage", "今日升跌下限(%)", "-100", "今日升跌幅不低於此數"},
            {"AboveMA", "高於N天平均價", "0", "0 = 不限；10、20、50"},
    };

    Object screenerRules() {
        Xml x = new Xml().open("StockCriteria").open("Profile", "ChiName", "優選");
        for (String[] r : RULES) {
            x.open("Rule", "Name", r[0], "Desc", r[1]).el("Input", "Number").raw("<Value Type=\"Default\">" + r[2] + "</Value>").el("Desc", r[3]).close("Rule");
        }
        return x.close("Profile").close("StockCriteria");
    }

    Object screen(Map<String, String> q) {
        // P/E limits only when asked: a stock without a positive EPS has no P/E
        double maxPe = q.containsKey("MaxPE") ? num(q.get("MaxPE")) : Double.MAX_VALUE, minYield = num(q.getOrDefault("MinYield", "0"));
        double minNet = num(q.getOrDefault("MinNetPercentage", "-100"));
        int ma = (int) num(q.getOrDefault("AboveMA", "0"));
        Xml x = new Xml().open("StockSelection").el("Status", "0");
        for (Instrument i : stocks()) {
            double n = i.nominal(), eps = num(i.extra("eps")), dps = num(i.extra("dps"));
            double pe = eps > 0 ? n / eps : Double.MAX_VALUE, yield = dps / n * 100;
            if (pe > maxPe || yield < minYield || i.netPercent() < minNet || (ma > 0 && n <= i.average(ma))) continue;
            x.open("Stock", "Code", i.code, "Name", i.name)
                    .raw("<Result n=\"市盈率\">" + (eps > 0 ? String.format(Locale.US, "%.2f", pe) : "-") + "</Result>")
                    .raw("<Result n=\"周息率\">" + String.format(Locale.US, "%.2f", yield) + "</Result>").close("Stock");
        }
        return x.close("StockSelection");
    }

    Object filterList(String login) {
        Xml x = new Xml().open("GetStockSelectionFilter").el("Status", "0");
        for (String c : filters.getOrDefault(login, List.of())) {
            Instrument i = md.get(c);
            x.open("Stock").els("StockCode", c, "SchiName", i == null ? "" : i.name).close("Stock");
        }
        return x.close("GetStockSelectionFilter");
    }

    Object addFilter(String login, String codes) {
        List<String> list = new ArrayList<>();
        for (String c : codes(codes)) if (md.get(c) != null) list.add(md.get(c).code);
        filters.put(login, list);
        return new Xml().el("Result", "0");
    }

    // ---- bookmarks and price alerts ----

    Object getBookmark(String login) {
        Xml x = new Xml().open("Bookmark").els("Status", "0", "LastBookmarkTime", bookmarkTimes.getOrDefault(login, ""));
        int pos = 1;
        for (String[] r : bookmarks.getOrDefault(login, List.of())) {
            x.open("Record").els("Item", r[0], "Position", pos++, "TypeId", r[1]).close("Record");
        }
        return x.close("Bookmark");
    }

    public Object setBookmark(String login, String items, String types) {
        String[] it = items.isEmpty() ? new String[0] : items.split(","), ty = types.split(",");
        if (it.length > 100) return new Xml().open("Bookmark").els("Status", "1", "LastBookmarkTime", "").close("Bookmark");
        List<String[]> list = new ArrayList<>();
        for (int k = 0; k < it.length; k++) list.add(new String[]{it[k], k < ty.length ? ty[k] : "1"});
        bookmarks.put(login, list);
        String time = LocalDateTime.now(MarketData.HK).format(STAMP);
        bookmarkTimes.put(login, time);
        return new Xml().open("Bookmark").els("Status", "0", "LastBookmarkTime", time).close("Bookmark");
    }

    Object getAlerts(String login) {
        Xml x = new Xml().open("Records").el("Status", "0");
        for (Map.Entry<String, String[]> e : alerts.getOrDefault(login, Map.of()).entrySet()) {
            Instrument i = md.get(e.getKey());
            if (i == null) continue;
            String[] a = e.getValue();
            double n = i.nominal();
            // an alert that the price has reached is reported as triggered ("0")
            String aboveOn = num(a[0]) > 0 && n >= num(a[0]) ? "0" : a[1], belowOn = num(a[2]) > 0 && n <= num(a[2]) ? "0" : a[3];
            x.open("Stock", "stockCode", i.code).open("PriceAlert").els("Above", a[0], "AboveEnabled", aboveOn, "Below", a[2],
                    "BelowEnabled", belowOn, "Nominal", i.fmt(n), "PriceLength", i.priceLength(), "SpreadValue", MarketData.spread(n),
                    "StockName", i.name).close("PriceAlert").close("Stock");
        }
        return x.close("Records");
    }

    Object setAlert(String login, Map<String, String> q) {
        Instrument i = md.get(q.getOrDefault("stock_code", ""));
        String deal = q.getOrDefault("deal_type", "");
        if (i == null) return status("SetStockPriceAlert", "1", "找不到此股票。");
        Map<String, String[]> mine = alerts.computeIfAbsent(login, k -> new ConcurrentHashMap<>());
        if (deal.equals("delete")) {
            mine.remove(i.code);
        } else {
            String above = q.getOrDefault("above", "0"), below = q.getOrDefault("below", "0");
            mine.put(i.code, new String[]{above, num(above) > 0 ? "1" : "0", below, num(below) > 0 ? "1" : "0"});
        }
        return status("SetStockPriceAlert", "0", "");
    }

    // ---- web-token pages (HTML) ----

    Object webPage(String login, String name, Map<String, String> q) {
        Instrument i = md.get(q.getOrDefault("stock_code", q.getOrDefault("stockcode", "")));
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(Xml.esc(name)).append("</title></head><body>");
        switch (name) {
            case "getStkEntitlementHistory.do":
                b.append("<h3>").append(i == null ? "" : Xml.esc(i.name)).append(" 派息紀錄</h3>");
                if (i != null && !i.extra("dps").isEmpty()) b.append("<p>每股派息 ").append(i.extra("dps")).append("</p>");
                break;
            case "tradeticker.do": case "tradeticker_delay.do":
                if (i != null) {
                    b.append("<table>");
                    double p = i.progress();
                    for (int k = 0; k < 20; k++) {
                        // The ticker is made up: 20 rows, each 0.004 of the day's progress further
                        // back, with sizes cycling through 1 to 4 lots.
                        double f = Math.max(0, p - k * 0.004);
                        b.append("<tr><td>").append(i.fmt(i.priceAt(f))).append("</td><td>").append(i.lot * (1 + k % 4)).append("</td></tr>");
                    }
                    b.append("</table>");
                }
                break;
            case "getEquityCompanyProfile.do": case "getCompanyInfo.do": case "getCompanyFiguresSheet.do":
                if (i != null) b.append("<h3>").append(Xml.esc(i.name)).append(" ").append(Xml.esc(i.engName)).append("</h3><p>上市日期 ")
                        .append(i.extra("listed")).append("，已發行股份 ").append(i.extra("shares")).append("，每股盈利 ").append(i.extra("eps")).append("</p>");
                break;
            case "getTitleByCategory.do":
                for (String[] n : newsFeed()) if (i == null || n[3].contains(i.name.substring(0, Math.min(2, i.name.length())))) b.append("<p>").append(Xml.esc(n[3])).append("</p>");
                break;
            case "getNotifyMessageHistory.do":
                pushPage(b, login, q.get("message_type_id"), q.get("message_id"), "&amp;account=" + Xml.esc(q.getOrDefault("account", ""))
                        + "&amp;token=" + Xml.esc(q.getOrDefault("token", "")));
                break;
            case "subscription3.do": {
                // the page shows the account's switches; a request that carries the switch sets it
                String on = q.get("enable_notification");
                if (on != null && !on.isEmpty()) notificationOn.put(login, on);
                b.append("<h3>").append(Xml.esc(login)).append(" 推送通知設定</h3><p>推送通知：")
                        .append("N".equalsIgnoreCase(notificationOn.getOrDefault(login, "Y")) || "0".equals(notificationOn.get(login)) ? "關" : "開")
                        .append("</p><p>推送登記：").append(pushTokens.containsKey(login) ? "已登記" : "未登記").append("</p>");
                alertRows(b, login);
                break;
            }
            case "setPriceAlert.do":
                b.append("<h3>").append(Xml.esc(login)).append(" 到價提示</h3>");
                alertRows(b, login);
                break;
            case "getVCMHistory.do":
                b.append("<h3>市場波動調節機制紀錄</h3><table>");
                for (String[] p : pages) {
                    if (!p[0].equals("vcm")) continue;
                    Instrument v = md.get(p[1]);
                    b.append("<tr><td>").append(minutesAgo(p[2])).append("</td><td>").append(p[1]).append(' ').append(v == null ? "" : Xml.esc(v.name))
                            .append("</td><td>參考價 ").append(p[3]).append("</td><td>").append(p[4]).append(" - ").append(p[5]).append("</td></tr>");
                }
                b.append("</table>");
                break;
            case "getStockQualityChoiceDetails.do":
                // This page shows only the login, and the query is ignored.
                b.append("<p>").append(Xml.esc(login)).append("</p>");
                break;
            default:
                return null;
        }
        return new Html(b.append("</body></html>").toString());
    }

    /** The account's price alerts, each with its switches. */
    void alertRows(StringBuilder b, String login) {
        b.append("<table>");
        for (Map.Entry<String, String[]> e : alerts.getOrDefault(login, Map.of()).entrySet()) {
            String[] a = e.getValue();
            Instrument i = md.get(e.getKey());
            b.append("<tr><td>").append(e.getKey()).append(' ').append(i == null ? "" : Xml.esc(i.name)).append("</td><td>高於 ").append(a[0])
                    .append(a[1].equals("1") ? " 開" : " 關").append("</td><td>低於 ").append(a[2]).append(a[3].equals("1") ? " 開" : " 關").append("</td></tr>");
        }
        b.append("</table>");
    }

    /**
     * The messages that the push stand-in sent to the account (or to all), newest first; with a type and id, that message alone.
     * Each link carries the session of the page's request (session), as the app opens a link as given.
     */
    void pushPage(StringBuilder b, String login, String type, String id, String session) {
        List<String[]> mine = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String[] m : pushMessages.get()) {
            if ((m[0] == null || m[0].equals(login)) && seen.add(m[4] + "/" + m[3])) mine.add(0, m);
        }
        if (type != null && id != null) {
            for (String[] m : mine) {
                if (m[4].equals(type) && m[3].equals(id)) {
                    b.append("<h3>").append(Xml.esc(m[2])).append("</h3><p>").append(m[5]).append("</p>");
                    return;
                }
            }
            b.append("<p>找不到此訊息。</p>");
            return;
        }
        b.append("<h3>").append(Xml.esc(login)).append(" 訊息紀錄</h3>");
        if (mine.isEmpty()) b.append("<p>暫無訊息。</p>");
        for (String[] m : mine) {
            b.append("<p>").append(m[5]).append(" <a href=\"https://service-host.example/notification/getNotifyMessageHistory.do?message_type_id=")
                    .append(Xml.esc(m[4])).append("&amp;message_id=").append(Xml.esc(m[3])).append(session).append("\">").append(Xml.esc(m[2])).append("</a></p>");
        }
    }

    // ---- numbers ----

    public static double num(String s) {
        try {
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    static String f4(double v) {
        return String.format(Locale.US, "%.4f", v);
    }

    static String pct(double now, double prev) {
        return prev == 0 ? "0.00" : String.format(Locale.US, "%.2f", (now - prev) / prev * 100);
    }
}
