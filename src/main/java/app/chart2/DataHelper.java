/*
 * Builds the HTTPS chart-data URLs for stocks, foreign-exchange names, commodities, indices and
 * futures, downloads their text rows and parses them into BarData or CandleData lists. The static
 * initializer fixes the look-back cutoff dates and the code classification tables once, at class
 * load, and the URL builders read those tables through getDateAndTimeSuffix and codeTypes.
 * fetchDailyChartData and fetchSmallChartData each append the session's account and token values
 * to the URL. When the reply is a single session-expired line, they log on again, wait on the
 * shared reLogonCondition and call themselves once more with a retry flag. filterDataByPeriod
 * caches the daily bars per code in a caller's map and cuts them to a chosen look-back window.
 */
package app.chart2;

import app.base.SessionApplication;

import auth.FingerprintAuthenticator;

import logging.Logger2;

import app.text2.IndexCodes;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.model.CommodityInfo;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;

import com.google.android.gms.internal.measurement.g1_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.solver.TextBuilder;

import app.util2.CommonUtils;

import app.base.ProtocolUtils;

import app.error.AppConfig;

import app.notification.SharedPrefsManager;

import chartdata.BarData;

import chartdata.CandleData;

import datetime.DateUtil;

import logging.ErrorLogger;

/**
 * 数据加载辅助类
 */
public abstract class DataHelper {

    /**
     * 一月前日期
     */
    public static final String oneMonthAgo;
    /**
     * 三月前日期
     */
    public static final String threeMonthsAgo;
    /**
     * 六月前日期
     */
    public static final String sixMonthsAgo;
    /**
     * 一年前日期
     */
    public static final String oneYearAgo;
    /**
     * 两年前日期
     */
    public static final String twoYearsAgo;
    /**
     * 三年前日期
     */
    public static final String threeYearsAgo;
    /**
     * 五年前日期
     */
    public static final String fiveYearsAgo;

    /**
     * Maps each known index or futures code to a category number that fetchSmallChartData reads to
     * pick its small-chart endpoint: 1 for majorIndexCodes, 2 for hkFuturesCodes, 3 for
     * globalIndexCodes, szCodes and shanghaiCodes, and 4 for ssiCodes.
     */
    public static final HashMap codeTypes;
    /**
     * Shared by both fetch methods during a re-logon; whichever method first meets an expired
     * session creates it, and both then block on the same object.
     */
    public static ConditionVariable reLogonCondition;
    /**
     * Codes whose session is stamped _1400; getDateAndTimeSuffix checks this list first and,
     * before 14:00, moves their date back one day.
     */
    public static final ArrayList indexCodes1400;
    /**
     * Codes stamped _0700: every majorIndexCodes, shanghaiCodes and szCodes entry plus twelve
     * fixed names added below.
     */
    public static final ArrayList codes0700;
    /**
     * Codes stamped _0915, filled from hkFuturesCodes; this list is checked before codes0700, so a
     * code in both gets _0915.
     */
    public static final ArrayList codes0915;

    static {
        // Boxed once and reused as category 3 for three of the code tables.
        Integer integer = 3;
        DateUtil.today("yyyy-MM-dd_HHmmss.000");
        DateUtil.today("yyyy-MM-dd");
        DateUtil.todayYmdPlain();
        // The cutoffs are taken from the clock at class load as yyyy-MM-dd strings, so in a
        // long-running process they stay fixed and don't move with each call. A month counts as 30
        // days and a year as 365, e.g. five years is 5 × 365 = 1825 days.
        oneMonthAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 30), "yyyy-MM-dd");
        threeMonthsAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 90), "yyyy-MM-dd");
        sixMonthsAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 180), "yyyy-MM-dd");
        oneYearAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 365), "yyyy-MM-dd");
        twoYearsAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 730), "yyyy-MM-dd");
        threeYearsAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 1095), "yyyy-MM-dd");
        fiveYearsAgo = DateUtil.formatDate(DateUtil.minusDays(new Date(), 1825), "yyyy-MM-dd");
        // The tables are loaded in this order, and HashMap.put replaces an earlier value. A code
        // listed in several tables therefore keeps the category of the last one: ssiCodes over
        // shanghaiCodes over szCodes over globalIndexCodes over hkFuturesCodes over
        // majorIndexCodes.
        codeTypes = new HashMap();
        String[] items = IndexCodes.majorIndexCodes;
        int length = IndexCodes.majorIndexCodes.length;
        for (int i = 0; i < length; i++) {
            codeTypes.put(items[i], 1);
        }
        String[] strArr = IndexCodes.hkFuturesCodes;
        int length2 = IndexCodes.hkFuturesCodes.length;
        for (int i2 = 0; i2 < length2; i2++) {
            codeTypes.put(strArr[i2], 2);
        }
        String[] GLOBAL_INDEX_CODES = IndexCodes.globalIndexCodes;
        int length3 = IndexCodes.globalIndexCodes.length;
        for (int i3 = 0; i3 < length3; i3++) {
            codeTypes.put(GLOBAL_INDEX_CODES[i3], integer);
        }
        String[] strArr2 = IndexCodes.szCodes;
        int length4 = IndexCodes.szCodes.length;
        for (int i4 = 0; i4 < length4; i4++) {
            codeTypes.put(strArr2[i4], integer);
        }
        String[] strArr3 = IndexCodes.shanghaiCodes;
        int length5 = IndexCodes.shanghaiCodes.length;
        for (int i5 = 0; i5 < length5; i5++) {
            codeTypes.put(strArr3[i5], integer);
        }
        String[] strArr4 = IndexCodes.ssiCodes;
        int length6 = IndexCodes.ssiCodes.length;
        for (int i6 = 0; i6 < length6; i6++) {
            codeTypes.put(strArr4[i6], 4);
        }
        indexCodes1400 = new ArrayList();
        codes0700 = new ArrayList();
        codes0915 = new ArrayList();
        // Seven fixed codes, including the futures form DJI:1.
        indexCodes1400.add("DJI");
        indexCodes1400.add("DJI:1");
        indexCodes1400.add("GDAX");
        indexCodes1400.add("FTSE");
        indexCodes1400.add("NDX");
        indexCodes1400.add("SP500");
        indexCodes1400.add("CAC40");
        String[] strArr5 = IndexCodes.majorIndexCodes;
        int length7 = IndexCodes.majorIndexCodes.length;
        for (int i7 = 0; i7 < length7; i7++) {
            codes0700.add(strArr5[i7]);
        }
        String[] strArr6 = IndexCodes.shanghaiCodes;
        int length8 = IndexCodes.shanghaiCodes.length;
        for (int i8 = 0; i8 < length8; i8++) {
            codes0700.add(strArr6[i8]);
        }
        String[] strArr7 = IndexCodes.szCodes;
        int length9 = IndexCodes.szCodes.length;
        for (int i9 = 0; i9 < length9; i9++) {
            codes0700.add(strArr7[i9]);
        }
        codes0700.add("N225");
        codes0700.add("SSI:1");
        codes0700.add("SSI:2");
        codes0700.add("KOSPI");
        codes0700.add("STI");
        codes0700.add("TWII");
        codes0700.add("AORD");
        codes0700.add("NZTOP");
        codes0700.add("THAI");
        codes0700.add("JKSE");
        codes0700.add("KLSE");
        codes0700.add("PHSI");
        String[] hkFuturesCodes = IndexCodes.hkFuturesCodes;
        int length10 = IndexCodes.hkFuturesCodes.length;
        for (int i10 = 0; i10 < length10; i10++) {
            codes0915.add(hkFuturesCodes[i10]);
        }
    }

    /**
     * Hides the account and token parameters' values so that logged URLs don't carry the session
     * token (account) or the client ref (token).
     */
    private static String maskToken(String text) {
        // The pattern ends each value at the next ampersand, so "&account=abc&token=xyz" logs as
        // "&account=***&token=***" and the other query parameters stay readable.
        return text == null ? null : text.replaceAll("(account|token)=[^&]*", "$1=***");
    }

    /**
     * Log form of a session value: only shows whether it is set.
     */
    private static String maskSecret(String value) {
        return value == null ? "null" : "***";
    }

    /**
     * Parses an optional numeric field; a missing or unparsable field gives 0.
     */
    private static double parseOptionalField(String[] arrData, int index) {
        try {
            // The length check handles a short row without an exception; a field that is present
            // but not a number, such as "n/a", falls into the catch.
            return arrData.length > index ? Double.parseDouble(arrData[index]) : 0.0d;
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /**
     * Returns {date, suffix} for a non-stock code: date is today as yyyy-MM-dd and suffix names
     * the session start the server expects. The lists are checked in the order indexCodes1400,
     * codes0915, codes0700, and any other code gets _0000. For example, DJI at 09:30 gives
     * yesterday's date with _1400, while at 15:00 it gives today's date with _1400.
     */
    public static String[] getDateAndTimeSuffix(String itemCode) {
        String date = DateUtil.today("yyyy-MM-dd");
        String timeSuffix;
        if (indexCodes1400.contains(itemCode)) {
            timeSuffix = "_1400";
            // Before 14:00 the previous day's session is used
            if (new Date().getHours() < 14) {
                try {
                    Date date2 = new Date();
                    // Date normalises out-of-range days, so on the first day of a month, day 0
                    // rolls back to the last day of the previous month.
                    date2.setDate(date2.getDate() - 1);
                    date = new SimpleDateFormat("yyyy-MM-dd").format(date2);
                } catch (Exception e) {
                    // If formatting fails, the date is left empty, and the URL builders in this
                    // class then send only the suffix as the timestamp.
                    date = "";
                }
            }
        } else if (codes0915.contains(itemCode)) {
            timeSuffix = "_0915";
        } else if (codes0700.contains(itemCode)) {
            timeSuffix = "_0700";
        } else {
            timeSuffix = "_0000";
        }
        return new String[]{date, timeSuffix};
    }

    /**
     * Builds the large-chart URL from the code's kind and from the result of
     * TextBuilder.periodType. Result 0 picks a one-day intraday endpoint, 1 an intraday endpoint
     * with timecompression=15 (10 for the ssea stock variant), and 2 a daily endpoint. Code kinds
     * are tested in order: digits only, a foreign-exchange name, a commodity name, then every
     * other code as index or futures. A null code returns null. A combination with no branch, such
     * as a commodity with a result other than 2, leaves the buffer empty and returns an empty
     * string.
     */
    public static String buildLargeChartUrl(int dataPeriodType, Context context, String itemCode) {
        String url = "";
        if (itemCode == null) {
            Logger2.logDebug("DataHelper.class", "itemCode = null");
            return null;
        }
        String serverHost = AppConfig.getServerHost();
        StringBuffer buf = new StringBuffer();
        // The cast needs the Context passed in to be the ITDLApplication object itself; any other
        // Context throws ClassCastException here, although the port lookup below goes through
        // getApplicationContext.
        ITDLApplication session = (ITDLApplication) context;
        String sessionToken = session.getSessionToken();
        String sessionKey = session.getClientRef();
        // Built once and appended at the end of every URL; the raw form goes into the request, and
        // only its masked form is logged.
        String accountParam = new StringBuffer("&account=")
                .append(sessionToken)
                .append("&token=")
                .append(sessionKey)
                .toString();
        Logger2.logInfo("DataHelper.class", maskToken(accountParam));
        // Purely numeric codes are treated as stocks; codes with letters or a colon fall through
        // to the later checks.
        if (TextUtils.isDigitsOnly(itemCode)) {
            String port = ((ITDLApplication) context.getApplicationContext()).getServerPort();
            // isSSEA picks the ssea family of stock endpoints in every period branch.
            boolean isSSEA = CommonUtils.matchesRegex(port, itemCode);
            int periodType = TextBuilder.periodType(dataPeriodType);
            if (periodType != 0) {
                if (periodType != 1) {
                    if (periodType == 2) {
                        if (isSSEA) {
                            buf.append("https://");
                            buf.append(serverHost);
                            buf.append("/iphone/daily4ssea.do?timestamp=");
                            buf.append(DateUtil.todayYmd());
                            buf.append("&stockcode=");
                            buf.append(itemCode);
                            buf.append(accountParam);
                        } else {
                            buf.append("https://");
                            buf.append(serverHost);
                            buf.append("/iphone/daily4stk.do?timestamp=");
                            buf.append(DateUtil.todayYmd());
                            buf.append("&stockcode=");
                            buf.append(itemCode);
                            buf.append(accountParam);
                        }
                    }
                } else if (isSSEA) {
                    ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4ssea.do?stockcode=",
                            itemCode);
                    buf.append("&timestamp=");
                    buf.append(DateUtil.todayYmdPlain());
                    buf.append("_000000&timecompression=10");
                    buf.append(accountParam);
                } else {
                    buf.append("https://");
                    buf.append(serverHost);
                    buf.append("/iphone/intraday4stk.do?timecompression=15&timestamp=");
                    buf.append(DateUtil.todayYmdPlain());
                    buf.append("_000000.000");
                    buf.append("&stockcode=");
                    buf.append(itemCode);
                    buf.append(accountParam);
                }
            } else if (isSSEA) {
                ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4ssea_1d.do?stockcode=",
                        itemCode);
                buf.append("&timestamp=");
                buf.append(DateUtil.today("yyyy-MM-dd"));
                buf.append("_000000");
                buf.append(accountParam);
            } else {
                SessionApplication session2 = (ITDLApplication) context;
                // When the stream client is connected or trading is enabled, the delayed one-day
                // endpoint is used, with no timestamp parameter; otherwise today's date with
                // _000000 is sent.
                if (session2.streamClient.isConnected() || session2.isTradeEnabled()) {
                    ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4stk_1d_delay.do?stockcode=",
                            itemCode);
                    buf.append(accountParam);
                } else {
                    buf.append("https://");
                    buf.append(serverHost);
                    buf.append("/iphone/intraday4stk_1d.do?timestamp=");
                    buf.append(DateUtil.today("yyyy-MM-dd"));
                    buf.append("_000000");
                    buf.append("&stockcode=");
                    buf.append(itemCode);
                    buf.append(accountParam);
                }
            }
        } else if (ForeignExchangeInfo.CODE_TO_NAME.containsKey(itemCode)) {
            int periodType2 = TextBuilder.periodType(dataPeriodType);
            if (periodType2 != 0) {
                if (periodType2 != 1) {
                    if (periodType2 == 2) {
                        buf.append("https://");
                        buf.append(serverHost);
                        buf.append("/iphone/daily4fx.do?timestamp=");
                        buf.append(DateUtil.todayYmd());
                        buf.append("&name=");
                        buf.append(itemCode);
                        buf.append(accountParam);
                    }
                } else {
                    buf.append("https://");
                    buf.append(serverHost);
                    buf.append("/iphone/intraday4fx.do?timecompression=15&timestamp=");
                    buf.append(DateUtil.todayYmdPlain());
                    buf.append("_000000&name=");
                    buf.append(itemCode);
                    buf.append(accountParam);
                }
            } else {
                buf.append("https://");
                buf.append(serverHost);
                buf.append("/iphone/intraday4fx.do?timestamp=");
                buf.append(DateUtil.today("yyyy-MM-dd"));
                buf.append("_000000&name=");
                buf.append(itemCode);
                buf.append(accountParam);
            }
        } else if (CommodityInfo.CODE_TO_NAME.containsKey(itemCode)) {
            // Commodities have only a daily endpoint here; any other period result leaves the URL
            // empty.
            if (TextBuilder.periodType(dataPeriodType) == 2) {
                buf.append("https://");
                buf.append(serverHost);
                buf.append("/iphone/daily4cmegroup.do?timestamp=");
                buf.append(DateUtil.todayYmd());
                buf.append("&name=");
                buf.append(itemCode);
                buf.append(accountParam);
            }
        } else {
            // Date and suffix are worked out for every index or futures code, but only the one-day
            // branches use them.
            String[] xx = getDateAndTimeSuffix(itemCode);
            String date = xx[0];
            String timeSuffix = xx[1];
            // String.matches must fit the whole code. Codes that end in a colon and exactly one
            // digit, such as DJI:1 or SSI:2, take the futures endpoints, while DJI or X:12 take
            // the index endpoints.
            if (itemCode.matches(".*:[0-9]{1}")) {
                int periodType3 = TextBuilder.periodType(dataPeriodType);
                if (periodType3 != 0) {
                    if (periodType3 != 1) {
                        if (periodType3 == 2) {
                            buf.append("https://");
                            buf.append(serverHost);
                            buf.append("/iphone/daily4fut.do?timestamp=");
                            buf.append(DateUtil.todayYmd());
                            buf.append("&index=");
                            buf.append(itemCode);
                            buf.append(accountParam);
                        }
                    } else {
                        buf.append("https://");
                        buf.append(serverHost);
                        buf.append("/iphone/intraday4fut.do?timecompression=15&timestamp=");
                        buf.append(DateUtil.todayYmdPlain());
                        buf.append("_000000&index=");
                        buf.append(itemCode);
                        buf.append(accountParam);
                    }
                } else if (IndexCodes.isHkIndex(itemCode)) {
                    ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4fut_1d.do?index=",
                            itemCode);
                    buf.append("&timestamp=");
                    try {
                        Date date2 = new Date();
                        // The variable url holds only this date string; if the offset or the
                        // formatting throws, it stays empty and the timestamp is just _060000.
                        date2.setDate(DateUtil.previousBusinessDayOffset(date2));
                        url = new SimpleDateFormat("yyyy-MM-dd").format(date2);
                    } catch (Exception e) {
                    }
                    buf.append(url);
                    buf.append("_060000");
                    buf.append(accountParam);
                } else {
                    ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4fut_1d.do?index=",
                            itemCode);
                    // Other futures codes use the date from getDateAndTimeSuffix but a fixed
                    // _060000 time instead of its suffix.
                    ErrorLogger.appendAll4(buf, "&timestamp=", date, "_060000", accountParam);
                }
            } else {
                int periodType4 = TextBuilder.periodType(dataPeriodType);
                if (periodType4 != 0) {
                    if (periodType4 != 1) {
                        if (periodType4 == 2) {
                            buf.append("https://");
                            buf.append(serverHost);
                            buf.append("/iphone/daily4idx.do?timestamp=");
                            buf.append(DateUtil.todayYmd());
                            buf.append("&index=");
                            buf.append(itemCode);
                            buf.append(accountParam);
                        }
                    } else {
                        buf.append("https://");
                        buf.append(serverHost);
                        buf.append("/iphone/intraday4idx.do?timecompression=15&timestamp=");
                        buf.append(DateUtil.todayYmdPlain());
                        buf.append("_000000&index=");
                        buf.append(itemCode);
                        buf.append(accountParam);
                    }
                } else {
                    // The index one-day timestamp joins the date, the session suffix and 00, e.g.
                    // date D with _0700 gives D_070000.
                    ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4idx_1d.do?timestamp=",
                            date);
                    ErrorLogger.appendAll4(buf, timeSuffix, "00&index=", itemCode, accountParam);
                }
            }
        }
        Logger2.logInfo("DataHelper.class", "LargeChart URL=>" + maskToken(buf.toString()));
        return buf.toString();
    }

    /**
     * Downloads daily bars through buildLargeChartUrl with period type 3 and parses each element
     * after the first as date,open,high,low,close[,volume]. flag is empty on an outside call; the
     * method passes {1} only on its own retry, so a session expiry triggers at most one re-logon
     * per call.
     */
    public static List fetchDailyChartData(Context context, String stockCode, int... flag) {
        List dataList = new ArrayList();
        String url = buildLargeChartUrl(3, context, stockCode);
        Logger2.logDebug("DataHelper.class", "Url=> " + maskToken(url) + ",DateType=DATA_TIME_TYPE.MONTHABOVE");
        List lines = g1_2.s(url);
        Logger2.logDebug("DataHelper.class", "List.size() -> " + lines.size());
        // Only a one-element reply equal to the expiry message, ignoring case, triggers a
        // re-logon; any other one-element reply just gives an empty list.
        if (lines.size() == 1 && "Your session is expired".equalsIgnoreCase((String) lines.get(0))) {
            Logger2.logWarn("SESSION_TAG", "Chart session: " + lines.get(0)
                    + ",SessionKey: "
                    + maskSecret(((ITDLApplication) context.getApplicationContext()).getClientRef()));
            Logger2.logDebug("DataHelper.class", (String) lines.get(0));
            ITDLApplication application = (ITDLApplication) context.getApplicationContext();
            // Log on again and retry once; a non-empty flag marks the retry
            if (application != null && flag.length < 1) {
                if (reLogonCondition == null) {
                    reLogonCondition = new ConditionVariable();
                }
                SharedPrefsManager.getMixInstance().reset();
                boolean statusCode = ITDLApplication.instance.reconnect(new FingerprintAuthenticator(context, false));
                Logger2.logInfo("DataHelper.class", "SendFrameworkReLogonRequest=>StatusCode:" + statusCode);
                if (statusCode) {
                    // ConditionVariable.block with a timeout returns when the condition is opened
                    // or after 60000 ms, whichever comes first, so the retry below runs even if
                    // the re-logon never completes. When reconnect returns false, the retry runs
                    // without waiting.
                    reLogonCondition.block(60000);
                    Logger2.logInfo("DataHelper.class", "SendFrameworkReLogonRequest CallbackComplete : "
                            + maskSecret(((ITDLApplication) context.getApplicationContext()).getClientRef()));
                }
                Logger2.logInfo("DataHelper.class", "retried once!");
                // The retry's list is returned as it is, even when empty; its {1} flag stops a
                // second re-logon.
                return fetchDailyChartData(context, stockCode, new int[]{1});
            }
        }
        if (lines.size() > 1) {
            Logger2.logDebug("DataHelper.class", "dataList.total.size() -> " + lines.size());
            for (int j = 1; j < lines.size(); j++) {
                String dataStr = (String) lines.get(j);
                if (dataStr != null && dataStr.trim().length() != 0) {
                    String[] arrData = dataStr.trim().split(",");
                    BarData item = new BarData();
                    // Daily rows carry no turnover, so -1 marks it as absent.
                    item.turnover = -1.0d;
                    try {
                        item.date = arrData[0];
                        item.open = Double.parseDouble(arrData[1]);
                        item.high = Double.parseDouble(arrData[2]);
                        item.low = Double.parseDouble(arrData[3]);
                        item.close = Double.parseDouble(arrData[4]);
                        // A zero high, low or open is replaced with the close, e.g.
                        // D,0,11,0,10,500 becomes open 10, high 11, low 10, close 10.
                        if (item.high == 0.0d) {
                            item.high = item.close;
                        }
                        if (item.low == 0.0d) {
                            item.low = item.close;
                        }
                        if (item.open == 0.0d) {
                            item.open = item.close;
                        }
                    } catch (Exception e) {
                        // A short or non-numeric row stops filling prices at the failing field;
                        // the prices not yet set keep whatever BarData starts them at, and the
                        // zero test below decides whether the row is kept.
                        Logger2.logInfo("DataHelper.class", "Will set close value to high, low, open if they are ZERO");
                    }
                    try {
                        // A row with five fields gets volume 0; an unparsable sixth field is only
                        // printed, and the volume is left unchanged.
                        item.volume = arrData.length >= 6 ? Double.parseDouble(arrData[5]) : 0.0d;
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    }
                    // A bar is kept only if all four prices are non-zero after the substitution,
                    // so a row whose close is 0 is dropped.
                    if (!(item.open == 0.0d || item.close == 0.0d || item.low == 0.0d || item.high == 0.0d)) {
                        dataList.add(item);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Builds and downloads an intraday series as CandleData. With isSmall, digits-only codes use
     * the ashare, ssea, delayed or plain one-day stock endpoint, in that order of precedence;
     * foreign-exchange names use intraday4fx_s; and codes in codeTypes use the endpoint for their
     * category. A code of any other kind leaves the URL empty. Without isSmall, the large-chart
     * URL is used. The session-expiry retry works as in fetchDailyChartData, with
     * ChartReLogonListener in place of FingerprintAuthenticator.
     */
    public static List fetchSmallChartData(String itemCode, boolean isAshare, String dateType,
            Context context, boolean isSmall, int... flag) {
        String url;
        if (isSmall) {
            if (itemCode == null) {
                Logger2.logDebug("DataHelper.class", "itemCode = null");
                url = null;
            } else {
                StringBuffer buf = new StringBuffer();
                String serverHost = AppConfig.getServerHost();
                ITDLApplication session = (ITDLApplication) context;
                String sessionToken = session.getSessionToken();
                String sessionKey = session.getClientRef();
                String accountParam = new StringBuffer("&account=").append(sessionToken).append("&token=")
                        .append(sessionKey).toString();
                String key = "";
                if (TextUtils.isDigitsOnly(itemCode)) {
                    String port = session.getServerPort();
                    boolean isSSEA = CommonUtils.matchesRegex(port, itemCode);
                    // isAshare takes precedence over the ssea and delay checks, and its request
                    // asks for timecompression=5.
                    if (isAshare) {
                        ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4ashare_1d.do?stockcode=", itemCode);
                        buf.append("&timestamp=");
                        buf.append(DateUtil.today("yyyy-MM-dd"));
                        buf.append("_000000&timecompression=5");
                        buf.append(accountParam);
                    } else if (isSSEA) {
                        ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4ssea_1d.do?stockcode=", itemCode);
                        buf.append("&timestamp=");
                        buf.append(DateUtil.today("yyyy-MM-dd"));
                        buf.append("_000000");
                        buf.append(accountParam);
                    } else if (session.streamClient.isConnected() || session.isTradeEnabled()) {
                        ErrorLogger.appendAll4(buf, "https://", serverHost, "/iphone/intraday4stk_1d_delay.do?stockcode=", itemCode);
                        buf.append(accountParam);
                    } else {
                        buf.append("https://");
                        buf.append(serverHost);
                        buf.append("/iphone/intraday4stk_1d.do?timestamp=");
                        buf.append(DateUtil.today("yyyy-MM-dd"));
                        buf.append("_000000");
                        buf.append("&stockcode=");
                        buf.append(itemCode);
                        buf.append(accountParam);
                    }
                } else if (ForeignExchangeInfo.CODE_TO_NAME.containsKey(itemCode)) {
                    buf.append("https://");
                    buf.append(serverHost);
                    buf.append("/iphone/intraday4fx_s.do?timestamp=");
                    buf.append(DateUtil.today("yyyy-MM-dd"));
                    buf.append("_000000&name=");
                    buf.append(itemCode);
                    buf.append(accountParam);
                } else if (codeTypes.containsKey(itemCode)) {
                    String[] dateTimeSuffix = getDateAndTimeSuffix(itemCode);
                    String date = dateTimeSuffix[0];
                    String timeSuffix = dateTimeSuffix[1];
                    // Category 1 selects the hkidx endpoint, 2 hkfut, 3 worldidx and 4 worldfut.
                    int k = ((Integer) codeTypes.get(itemCode)).intValue();
                    if (k == 1) {
                        key = "/iphone/intraday4hkidx.do";
                    } else if (k == 2) {
                        key = "/iphone/intraday4hkfut.do";
                    } else if (k == 3) {
                        key = "/iphone/intraday4worldidx.do";
                    } else if (k == 4) {
                        key = "/iphone/intraday4worldfut.do";
                    }
                    buf.append("https://");
                    buf.append(serverHost);
                    buf.append(key.concat("?timestamp="));
                    // The timestamp joins the date, the suffix and 00, e.g. date D with _1400
                    // gives D_140000.
                    ErrorLogger.appendAll4(buf, date, timeSuffix, "00&index=", itemCode);
                    buf.append(accountParam);
                }
                Logger2.logInfo("DataHelper.class", "SmallChart URL=>" + maskToken(buf.toString()));
                url = buf.toString();
            }
        } else {
            // Passes 2 for WEEK and 1 for any other dateType, including null, into
            // buildLargeChartUrl.
            url = buildLargeChartUrl("WEEK".equals(dateType) ? 2 : 1, context, itemCode);
        }
        Logger2.logInfo("DataHelper.class", ProtocolUtils.concat5("Url=>", maskToken(url), ", DateType=>",
                dateType, " "));
        List dataList = new ArrayList();
        List lines = g1_2.s(url);
        if (lines.size() == 1
                && "Your session is expired".equalsIgnoreCase((String) lines.get(0))) {
            SessionApplication application = (ITDLApplication) context.getApplicationContext();
            Logger2.logDebug("DataHelper.class", new StringBuilder().append(lines.get(0)).append(", ITDLApplication: ")
                    .append(application == null ? "null" : "get ok").toString());
            if (application != null) {
                Logger2.logDebug("DataHelper.class", lines.get(0) + ",SessionKey: "
                        + maskSecret(application.getClientRef()));
                // Log on again and retry once; a non-empty flag marks the retry
                if (flag.length < 1) {
                    if (reLogonCondition == null) {
                        reLogonCondition = new ConditionVariable();
                    }
                    SharedPrefsManager.getMixInstance().reset();
                    boolean statusCode = ITDLApplication.instance.reconnect(new androidx.biometric.ChartReLogonListener(context, 3));
                    Logger2.logInfo("DataHelper.class", "SendFrameworkReLogonRequest=>StatusCode:" + statusCode);
                    if (statusCode) {
                        reLogonCondition.block(60000);
                        Logger2.logInfo("DataHelper.class", "SendFrameworkReLogonRequest CallbackComplete : "
                                + maskSecret(((ITDLApplication) context.getApplicationContext()).getClientRef()));
                    }
                    Logger2.logInfo("DataHelper.class", "retried once!");
                    return fetchSmallChartData(itemCode, isAshare, dateType, context, isSmall, new int[]{1});
                }
            }
        }
        // A reply of zero or one element, including an expiry message that was not retried, gives
        // an empty list; the first element is never parsed as data.
        if (lines.size() <= 1) {
            return dataList;
        }
        Logger2.logInfo("DataHelper.class", "dataList.size() -> " + lines.size());
        for (int j = 1; j < lines.size(); j++) {
            String dataStr = (String) lines.get(j);
            if (dataStr != null && dataStr.trim().length() != 0) {
                // Row layout is
                // date,time,price[,volume[,turnover[,averagePrice[,previousClose]]]]. Any missing
                // trailing field becomes 0, and so does an unparsable one. The price is
                // the point's close, and its high and low, which bound the charts' price axis.
                String[] arrData = dataStr.trim().split(",");
                CandleData entry = new CandleData();
                entry.date = arrData[0];
                entry.time = arrData[1];
                try {
                    entry.close = entry.high = entry.low = Double.parseDouble(arrData[2]);
                } catch (Exception e) {
                    entry.close = 0.0d;
                }
                try {
                    entry.volume = arrData.length >= 4 ? Double.parseDouble(arrData[3]) : 0.0d;
                } catch (NumberFormatException e2) {
                    entry.volume = 0.0d;
                }
                entry.turnover = parseOptionalField(arrData, 4);
                entry.averagePrice = parseOptionalField(arrData, 5);
                entry.previousClose = parseOptionalField(arrData, 6);
                // Unlike daily bars, these points are kept even when their price is 0.
                dataList.add(entry);
            }
        }
        // Keep at most the last 1440 points of the day
        if ("TODAY".equals(dateType) && dataList.size() > 1440) {
            // Copying the subList detaches the result from the full list; e.g. 1500 points keep
            // indexes 60 to 1499.
            dataList = new ArrayList(dataList.subList(dataList.size() - 1440, dataList.size()));
        }
        return dataList;
    }
    /**
     * Returns the daily bars for itemCode whose date is on or after the period's cutoff, in the
     * order they were fetched. map acts as a per-code cache: a missing, null or empty entry is
     * filled by fetchDailyChartData and written back into the caller's map, so later calls reuse
     * it. A null map is replaced with a local one, so nothing is cached for the caller.
     */
    public static ArrayList filterDataByPeriod(String itemCode, Map map, String period, Context context) {
        if(map == null) {
            map = new HashMap();
        }
        if(map.size() == 0 || map.get(itemCode) == null || ((List)map.get(itemCode)).size() == 0) {
            // The fetch passes no flag, so it may still log on again once if the session has
            // expired.
            map.put(itemCode,fetchDailyChartData(context,itemCode));
        }
        long currentTimeMillis = System.currentTimeMillis();
        Date formatDate = DateUtil.parseDate(oneMonthAgo);
        // The recognised periods are 3MONTHS, 6MONTHS, 1YEAR, 2YEARS, 3YEARS and 5YEARS; any other
        // value, including null, keeps the one-month cutoff.
        if("3MONTHS".equals(period)) {
            formatDate = DateUtil.parseDate(threeMonthsAgo);
        }
        else if("6MONTHS".equals(period)) {
            formatDate = DateUtil.parseDate(sixMonthsAgo);
        }
        else if("1YEAR".equals(period)) {
            formatDate = DateUtil.parseDate(oneYearAgo);
        }
        else if("2YEARS".equals(period)) {
            formatDate = DateUtil.parseDate(twoYearsAgo);
        }
        else if("3YEARS".equals(period)) {
            formatDate = DateUtil.parseDate(threeYearsAgo);
        }
        else if("5YEARS".equals(period)) {
            formatDate = DateUtil.parseDate(fiveYearsAgo);
        }
        // The cutoff is compared as text, so bar dates must use the same yyyyMMdd form for the
        // text order to match the calendar order; a bar dated exactly on the cutoff is kept.
        String strDate = DateUtil.formatDate(formatDate,"yyyyMMdd");

        List list = (List) map.get(itemCode);
        ArrayList filtered = new ArrayList();
        for(int i=0;i<list.size();i++){
            if(((BarData)list.get(i)).date.compareTo(strDate)>= 0) {
                filtered.add((BarData)list.get(i));
            }
        }
        Logger2.logDebug("DataHelper.class", "get part data require :  " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        Logger2.logDebug("DataHelper.class", "dataList.actuall.size() -> " + filtered.size());

        return filtered;
    }

}
