/*
 * Keeps process-wide static state for one trading login: session key, timeout, login and
 * last-active times, two-factor settings and several data caches, mirrored into sharedPrefs under
 * short string keys. startSession or startNewSession records a login,
 * updateTradingRegistrationTime stamps activity and ends the session once the idle gap passes the
 * timeout, and resetAllInfo clears fields, caches and stored keys together. isLoggedInSession
 * gates both token getters, and most writers skip persistence while sharedPrefs is null. It also
 * assembles the session cookie, quote and notification URLs, a timestamp string and device
 * identifiers.
 */
package app.trade;

import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

import app.analytics.AesCipher;
import app.account.BalanceInfo;
import app.core.AppContextHolder;
import logging.Logger2;
import cc.quarovo.tdstock.trading.bean.EDDIList;
import logging.ErrorLogger;
import app.notification.SharedPrefsManager;
import app.order.BollingerBands;
import app.order.StockQuote;
import app.order.TradeItemSnapshot;
import app.util2.CommonUtils;
import app.list.ListHolder;

public abstract class SessionManager {
  public static final Object syncLock = new Object();
  public static final String[] tradeHosts = new String[] {
    "trade-dev.example", "trade.example", "futures.example"
  };
  /**
   * When true, StockDetailQuoter.setRequestUrl builds its URL with buildSseaStockUrl instead of
   * the stockprice4trading URL.
   */
  public static boolean useSseaQuoteApi;
  public static String sessionKey;
  /**
   * Sequence number handed out by nextCounter and persisted under "7". It runs 1, 2, … 9999, then
   * wraps to 0.
   */
  public static int counter;
  public static final int maxCounter = 9999;
  /**
   * While true, isSessionInactive always reports active, so isLoggedInSession depends only on
   * loginTimeMillis, and the token getters read their alternative stored keys.
   */
  public static boolean isSecondaryMode;
  /**
   * Idle limit in milliseconds. startNewSession sets it from seconds times 1000, and resetAllInfo
   * restores 28800000, which is eight hours.
   */
  public static long sessionTimeoutMillis;
  public static boolean isTwoFactorEnabled;
  public static String twoFactorMode;
  public static String twoFactorHints;
  public static BalanceInfo orderCache;
  public static String pendingCode;
  public static ListHolder watchListCache;
  public static String pendingLoginId;
  public static BollingerBands stockCache;
  public static String cachedAccountId;
  public static StockQuote cachedAccount;
  /**
   * Zero means no login; isLoggedInSession, isSessionInactive and updateTradingRegistrationTime
   * all test for it. Persisted under "3".
   */
  public static long loginTimeMillis;
  /**
   * Time of the last recorded activity, persisted under "9". updateTradingRegistrationTime
   * measures the gap from it to now against sessionTimeoutMillis.
   */
  public static long lastActiveTimeMillis;
  public static EDDIList alertCache;
  /**
   * Cleared by resetAllInfo, and set again by startSession or by a successful resume in
   * updateTradingRegistrationTime.
   */
  public static boolean isActiveSession;
  public static TradeItemSnapshot orderBookCache;
  public static boolean isPrefEnabled;
  public static String cachedUserName;
  public static String cachedDeviceCode;
  public static boolean isBackgroundRefresh;
  public static String cachedTwoFactorMode;
  public static final Random random = new Random();
  /**
   * Null until assigned elsewhere. The guarded methods skip their writes while it is null, but
   * saveTwoFactorSettings, loadEncryptionIvs, getTradePageClass and the token getters (once logged
   * in) use it directly.
   */
  public static SharedPreferences sharedPrefs = null;
  /**
   * Used directly by saveEncryptedAccounts, so it has to be assigned before that call.
   */
  public static SharedPreferences.Editor prefsEditor;
  public static boolean isPrefsLoaded = false;
  public static Class tradeActivityClass = null;
  /**
   * Filled lazily by getDeviceId and reused for the rest of the process.
   */
  public static String deviceId = null;
  /**
   * Read by loadEncryptedAccounts with no null check, so it must be assigned first.
   */
  public static SharedPreferences accountPrefs;
  /** Biometric login switched on (pref OPEN_BIOMETRIC_NEW), restored at start-up. */
  public static boolean biometricEnabled;

  static {
    // counter starts at 1, so the first nextCounter call returns 1. The null assignments match the
    // field defaults.
    sessionKey = null;
    counter = 1;
    twoFactorMode = null;
    twoFactorHints = null;
    orderCache = null;
    pendingCode = null;
    watchListCache = null;
    pendingLoginId = null;
    stockCache = null;
    isPrefEnabled = true;
    cachedUserName = null;
    cachedDeviceCode = null;
  }

  /**
   * Login and last-active times get the same instant, so the idle gap starts at zero. saveSettings
   * then persists both together with isSecondaryMode.
   */
  public static void startSession() {
    isActiveSession = true;
    loginTimeMillis = Calendar.getInstance().getTimeInMillis();
    lastActiveTimeMillis = loginTimeMillis;
    saveSettings();
  }

  /** Writes the session times and the demo flag ("6"); nothing while sharedPrefs is null. */
  public static void saveSettings() {
    if (sharedPrefs == null) {
      return;
    }
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putLong("3", SessionManager.loginTimeMillis);
    editor.putLong("9", SessionManager.lastActiveTimeMillis);
    editor.putBoolean("6", SessionManager.isSecondaryMode);
    editor.apply();
  }

  /**
   * In-memory state is reset even when sharedPrefs is null; only the removal of stored keys is
   * skipped then. Afterwards loginTimeMillis is 0, so isLoggedInSession returns false and both
   * token getters return "".
   */
  public static void resetAllInfo() {
    SessionManager.twoFactorMode = null;
    SessionManager.twoFactorHints = null;
    SessionManager.pendingLoginId = null;
    Logger2.verbose("SoapT", "ResetAllInfo");
    SessionManager.sessionKey = null;
    if (SessionManager.sharedPrefs != null) {
      SharedPreferences.Editor editor = SessionManager.sharedPrefs.edit();
      editor.remove("3");
      editor.remove("9");
      editor.remove("5");
      editor.remove("4");
      editor.remove("6");
      editor.remove("pwdSettingYesNo");
      editor.remove("OrderTypeSettingOnOffPref");
      editor.remove("twoFactorModePref");
      editor.remove("twoFactorSecondHintsPref");
      editor.remove("otpCode");
      editor.remove("usStock");
      editor.remove("accountTypePref");
      // Key "2" is rewritten with a fixed value rather than removed.
      editor.putString("2", "1.16.5");
      editor.remove("uploadAccountTokenMap");
      editor.apply();
    }
    // The timeout goes back to 28800000 ms (8 hours) until startNewSession sets another value.
    SessionManager.sessionTimeoutMillis = 28800000;
    SessionManager.loginTimeMillis = 0;
    SessionManager.lastActiveTimeMillis = 0;
    SessionManager.isActiveSession = false;
    // Cached lists are emptied before the reference is dropped, so any other holder of the same
    // list object also sees it empty.
    if (SessionManager.watchListCache != null) {
      if (SessionManager.watchListCache.items != null) {
        SessionManager.watchListCache.items.clear();
      }
      SessionManager.watchListCache = null;
    }
    if (SessionManager.orderCache != null) {
      SessionManager.orderCache.clear();
      SessionManager.orderCache = null;
    }
    if (SessionManager.stockCache != null) {
      if (SessionManager.stockCache.upperBand != null) {
        SessionManager.stockCache.upperBand.clear();
      }
      if (SessionManager.stockCache.middleBand != null) {
        SessionManager.stockCache.middleBand.clear();
      }
      if (SessionManager.stockCache.lowerBand != null) {
        SessionManager.stockCache.lowerBand.clear();
      }
      SessionManager.stockCache = null;
    }
    if (SessionManager.pendingCode != null) {
      SessionManager.pendingCode = "";
    }
    SessionManager.pendingCode = null;
  }

  /**
   * Needs sharedPrefs to be non-null, since nothing here guards it. The mode is stored as given
   * and the hints are stored encrypted. If encryption throws, an empty string is stored in their
   * place.
   */
  public static void saveTwoFactorSettings(String mode, String hints) {
    SessionManager.twoFactorMode = mode;
    SessionManager.twoFactorHints = hints;
    SharedPreferences.Editor editor = SessionManager.sharedPrefs.edit();
    editor.putString("twoFactorModePref", SessionManager.twoFactorMode);
    String encryptedHints = "";
    try {
      encryptedHints = AesCipher.encrypt(SessionManager.twoFactorHints);
    } catch (Exception ignored) {
    }
    editor.putString("twoFactorSecondHintsPref", encryptedHints);
    editor.apply();
  }

  /**
   * Any decryption failure, including a malformed value, yields "" instead of an exception, so
   * callers cannot tell a failed decrypt from an empty value.
   */
  public static String decryptValue(String value) {
    try {
      return AesCipher.decrypt(value);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * The second argument becomes sessionKey and the first is read as seconds, so "1800" gives
   * 1800000 ms. A non-numeric or null timeout throws NumberFormatException after sessionKey has
   * already been assigned. The in-memory values are set even when sharedPrefs is null.
   */
  public static void startNewSession(String timeoutSeconds, String lang, String mode) {
    SessionManager.sessionKey = lang;
    SessionManager.sessionTimeoutMillis = Long.valueOf(timeoutSeconds).longValue() * 1000;
    if (SessionManager.sharedPrefs == null) {
      return;
    }
    SharedPreferences.Editor editor = SessionManager.sharedPrefs.edit();
    editor.putLong("4", SessionManager.sessionTimeoutMillis);
    editor.putString("5", SessionManager.sessionKey);
    // pwdSettingYesNo is false only for the exact string "off"; null or any other mode stores
    // true.
    editor.putBoolean("pwdSettingYesNo", !"off".equals(mode));
    editor.apply();
  }

  /**
   * Returns the cached id when one is set. Otherwise it reads ANDROID_ID, replaces it with the
   * value from FirebaseInstanceId when it is null or blank, and caches the result.
   */
  public static String getDeviceId() {
    if (SessionManager.deviceId == null) {
      String androidId;
      try {
        androidId = Settings.Secure.getString(ITDLApplication.instance.getContentResolver(), "android_id");
        SessionManager.deviceId = androidId;
      } catch (Throwable e) {
        if (SessionManager.deviceId == null || SessionManager.deviceId.trim().isEmpty()) {
          SessionManager.deviceId = FirebaseInstanceId.getInstance(AppContextHolder.getFirebaseApp()).e();
        }
        throw e;
      }

      if (androidId == null || androidId.trim().isEmpty()) {
        SessionManager.deviceId = FirebaseInstanceId.getInstance(AppContextHolder.getFirebaseApp()).e();
      }
    }

    return SessionManager.deviceId;
  }

  public static String getDeviceModel() {
    // Spaces become underscores: manufacturer "A B", brand "c" and device "d" give "A_B_c_d".
    String model = Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.DEVICE;
    return model.replaceAll(" ", "_");
  }

  public static String getAccountToken() {
    // Returns "" when not logged in. Secondary mode reads key "10"; otherwise "11" is read,
    // falling back to "8" when "11" is absent. A stored value is decrypted, and an empty one is
    // returned as is.
    if (!SessionManager.isLoggedInSession()) {
      return "";
    }
    String token = SessionManager.isSecondaryMode ? sharedPrefs.getString("10", "") : sharedPrefs.getString(
      "11",
      sharedPrefs.getString("8", "")
    );
    if (!token.equals("")) {
      return SessionManager.decryptValue(token);
    }
    return token;
  }

  public static String getSessionToken() {
    // Follows the same pattern as getAccountToken, with key "0" in secondary mode and "8"
    // otherwise.
    if (!SessionManager.isLoggedInSession()) {
      return "";
    }
    String token = SessionManager.isSecondaryMode ? sharedPrefs.getString("0", "") : sharedPrefs.getString("8", "");
    if (!token.equals("")) {
      return SessionManager.decryptValue(token);
    }
    return token;
  }

  public static String buildSessionCookie(
    String sessionId,
    String maintenanceMode,
    String serviceCode
  ) {
    // The result is a comma-separated list of name=value pairs. An empty or null maintenanceMode
    // becomes "0". With a null serviceCode every plan field is empty and TDStockLoginStatus is
    // "0".
    if (maintenanceMode == null || maintenanceMode.length() == 0) {
      maintenanceMode = "0";
    }
    if (serviceCode == null) {
      return String.format(
        "SSEAStockTrade=%s,ServerMaintenance=%s,NonStopStream=%s,BMPMode=%s,LimitedBMPMode=%s,MixedMode=%s,TDStockLoginStatus=%s,SvcPlan=%s,TDStockUsername=%s,TDStockUserAccount=%s",
        sessionId,
        maintenanceMode,
        "",
        "",
        "",
        "",
        "0",
        "",
        "",
        ""
      );
    }
    // Service plan flags are read from fixed character positions of the plan code.
    String nonStop = "";
    String dayMode = "";
    // Index 10 of the plan code: "Z" sets NonStopStream to "1" and any other character gives "0";
    // "D" also sets dayMode to "2". Codes shorter than 11 leave both fields empty.
    if (serviceCode.length() >= 11) {
      String planFlag = serviceCode.substring(10, 11);
      nonStop = planFlag.equalsIgnoreCase("Z") ? "1" : "0";
      if (planFlag.equalsIgnoreCase("D")) {
        dayMode = "2";
      }
    }

    String bmpMode = "";
    // BMPMode comes from index 14 and is forced to "2" in day mode. A code shorter than 15 leaves
    // it empty even when dayMode is "2".
    if (serviceCode.length() >= 15) {
      String bmp = serviceCode.substring(14, 15);
      if ("2".equals(dayMode)) {
        bmp = "2";
      }
      bmpMode = bmp;
    }

    // LimitedBMPMode and MixedMode come from indexes 27 and 28 and are empty for shorter codes.
    String limitedBmp = serviceCode.length() >= 28 ? serviceCode.substring(27, 28) : "";
    String mixed = serviceCode.length() >= 29 ? serviceCode.substring(28, 29) : "";
    String username = ITDLApplication.instance.loginName;
    username = username == null ? "" : username;
    String account = ITDLApplication.instance.getAccount();
    account = account == null ? "" : account;
    String storedUsername = SharedPrefsManager.getInstance()
      .getUserName();
    String pwd = SharedPrefsManager.getInstance().getPassword();
    // Both stored values must be non-null, since length() is called on them.
    boolean hasCredentials = storedUsername.length() > 0 && pwd.length() > 0;
    // Because && binds tighter than ||, the limitedBmp check applies only to the BMPMode term.
    // With no stored credentials, nonStop "0", mixed "0" and bmpMode "1", limitedBmp "1" gives "0"
    // and limitedBmp "0" gives "1". Stored credentials alone always give "1".
    String loginStatus = hasCredentials || "1".equals(nonStop) || "1".equals(mixed) || "1".equals(
        bmpMode
      )
      && !"1".equals(
        limitedBmp
      ) ? "1" : "0";
    StringBuilder cookie = new StringBuilder();
    cookie.append("SSEAStockTrade=").append(sessionId).append(",").append("ServerMaintenance=").append(
      maintenanceMode
    ).append(",");
    cookie.append("NonStopStream=").append(nonStop).append(",").append("BMPMode=").append(bmpMode).append(
      ","
    ).append("LimitedBMPMode=").append(limitedBmp).append(",");
    cookie.append("MixedMode=").append(mixed).append(",").append("TDStockLoginStatus=").append(
      loginStatus
    ).append(",").append("SvcPlan=").append(serviceCode).append(",");
    cookie.append("TDStockUsername=").append(username).append(",").append("TDStockUserAccount=").append(
      account
    );
    return cookie.toString();
  }

  public static String getQuoteHost() {
    return "quote.example";
  }

  /**
   * Appends the given values to the SSEA quote URL as they are; jckey and bidask are always 1.
   */
  public static String buildSseaStockUrl(String stockCode, String account, String token) {
    getQuoteHost();
    return "https://quote.example/stock/getSSEAStock.do?stockcode=" + stockCode + "&account=" + account
      + "&token=" + token + "&jckey=1&bidask=1";
  }

  public static boolean isNotNumeric(String value) {
    // The pattern allows zero digits, so "" counts as numeric. "0700" is numeric, while "ABC" and
    // "12A" are not.
    return !Pattern.compile("[0-9]*").matcher(value).matches();
  }

  /**
   * A non-numeric code (a US stock) can be traded only when the login reply enabled US stocks
   * (Services field 7 stored as "usStock").
   */
  public static boolean isTradeRestricted(String code) {
    if (!isNotNumeric(code)) {
      return false;
    }
    // A missing sharedPrefs counts as restricted.
    return sharedPrefs == null || !"1".equals(sharedPrefs.getString("usStock", ""));
  }

  public static String getLoginMode(String account, String pattern) {
    // Returns "L" when CommonUtils.matchesRegex accepts the pattern and account, and "E"
    // otherwise.
    if (CommonUtils.matchesRegex(pattern, account)) {
      return "L";
    }
    return "E";
  }

  /**
   * Returns the value from before the advance. With counter at 9999 the call returns 9999 and
   * stores 0, and the next call returns 0. Persisting is skipped when sharedPrefs is null.
   */
  public static int nextCounter() {
    int current = SessionManager.counter;
    if (current == maxCounter) {
      SessionManager.counter = 0;
    } else {
      SessionManager.counter = current + 1;
    }
    SharedPreferences prefs = SessionManager.sharedPrefs;
    if (prefs == null) {
      return current;
    }
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("7", SessionManager.counter);
    editor.apply();
    return current;
  }

  /**
   * The literal "anyType{}", which ksoap2 produces for an empty element, is mapped to "". If
   * reading the property throws, the error is logged under the method and property names and null
   * is returned.
   */
  public static String getSoapProperty(SoapObject soapObject, String methodName, String propertyName) {
    String value = null;
    try {
      value = soapObject.getProperty(propertyName).toString();
      if (value != null && value.equals("anyType{}")) {
        return "";
      }
      return value;
    } catch (Exception e) {
      Logger2.logException(M_2.p(methodName, ":", propertyName), e.toString(), e);
      return value;
    }
  }

  /**
   * Gives the local time as yyyy-MM-dd HH:mm:ss, then the default zone id and its raw offset in
   * seconds; a zone at UTC+8 ends with "offset 28800". The raw offset leaves out daylight saving.
   */
  public static String buildTimestampToken() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TimeZone tz = TimeZone.getDefault();
    String date = format.format(Calendar.getInstance().getTime());
    StringBuilder token = new StringBuilder();
    token.append(date).append(" ").append(tz.getID()).append(" offset ").append(tz.getRawOffset() / 1000);
    return token.toString();
  }

  /**
   * The three arguments fill td_service_id, type and id in that order. A null argument is
   * formatted as the text "null".
   */
  public static String buildNotificationUrl(String token, String first, String second) {
    try {
      return String.format(
        "https://webservice.example/NotificationList/Messages.php?td_service_id=%s&type=%s&id=%s",
        token,
        first,
        second
      );
    } catch (Exception e) {
      e.printStackTrace();
      return "https://webservice.example/NotificationList/Messages.php?td_service_id=%s&type=%s&id=%s";
    }
  }

  /**
   * Returns null when sharedPrefs is null and an empty map when the key is absent, which is the
   * state resetAllInfo leaves. Otherwise Gson parses the stored JSON with the type from
   * StringMapTypeToken.
   */
  public static HashMap loadUploadAccountTokens() {
    HashMap tokens;
    if (SessionManager.sharedPrefs == null) {
      return null;
    }
    String stored = SessionManager.sharedPrefs.getString("uploadAccountTokenMap", null);
    if (stored == null) {
      return new HashMap();
    }
    tokens = new Gson().fromJson(stored, new StringMapTypeToken().b);
    return tokens;
  }

  public static LinkedHashMap loadEncryptedAccounts() {
    LinkedHashMap accounts;
    // accountPrefs must be non-null. An absent key yields an empty map; otherwise Gson parses the
    // stored JSON with the type from CipherInfoMapTypeToken.
    String stored = SessionManager.accountPrefs.getString("ENCRYPTION_ACCOUNT", null);
    if (stored == null) {
      return new LinkedHashMap();
    }
    accounts = new Gson().fromJson(stored, new CipherInfoMapTypeToken().b);
    return accounts;
  }

  public static HashMap loadEncryptionIvs() {
    HashMap ivs;
    // Needs sharedPrefs to be non-null. An absent key gives an empty map.
    String stored = sharedPrefs.getString("ENCRYPTION_IV_NEW", null);
    if (stored == null) {
      return new HashMap();
    }
    ivs = new Gson().fromJson(stored, new StringMapCopyTypeToken().b);
    return ivs;
  }

  public static void saveEncryptedAccounts(LinkedHashMap accounts) {
    // At most one entry is removed per call, the last in iteration order, so three entries become
    // two and four become three. The caller's map is changed in place before it is written as
    // JSON.
    if (accounts.size() > 2) {
      ArrayList keys = new ArrayList(accounts.keySet());
      accounts.remove(keys.get(keys.size() - 1));
    }
    prefsEditor.putString(
        "ENCRYPTION_ACCOUNT",
        new Gson().toJson(accounts)
      )
      .apply();
  }

  /**
   * Keeps a list of at most two distinct accounts, oldest first. ["a","b"] plus "c" becomes
   * ["b","c"], while adding "b" again returns early with no write.
   */
  public static void addTwoSuccessfulLogin(String account) {
    SharedPreferences prefs = SessionManager.sharedPrefs;
    if (prefs == null) {
      return;
    }
    List<String> list = null;
    String stored = prefs.getString("TwoSuccessfulLoginList", null);
    if (stored != null) {
      list = new Gson().fromJson(stored, new StringListTypeToken().b);
    }

    Logger2.verbose("abcd", "SetTwoSuccessfulLoginAccount , get List=" + list);
    if (list == null) {
      list = new ArrayList<>();
    }

    if (list.contains(account)) {
      return;
    }

    if (list.size() >= 2) {
      list.remove(0);
    }

    list.add(account);
    String json = new Gson().toJson(list);
    Logger2.verbose("abcd", "SetTwoSuccessfulLoginAccount , to json =" + json);
    ErrorLogger.savePreference(
      SessionManager.sharedPrefs,
      "TwoSuccessfulLoginList",
      json
    );
  }

  /**
   * Null or a status shorter than 8 characters counts as unrestricted. Otherwise the result is
   * false only when the character at index 7 is "1": "00000001" gives false and "00000000" gives
   * true.
   */
  public static boolean isUnrestrictedAccount(String status) {
    if (status == null) {
      return true;
    }
    if (status.length() < 8) {
      return true;
    }
    return "1".equals(status.substring(7, 8)) ^ true;
  }

  /**
   * Returns "" without prefs, and a fixed default host when the key was never set.
   */
  public static String getUsStockUrl() {
    SharedPreferences prefs = SessionManager.sharedPrefs;
    if (prefs == null) {
      return "";
    }
    return prefs.getString("tradeUSStockUrl", "hk.finance.yahoo.com");
  }

  public static Class getTradePageClass() {
    // Needs sharedPrefs to be non-null. An unset key defaults to true, which selects the
    // professional keypad activity.
    if (sharedPrefs.getBoolean("tradeStockPage", true)) {
      return Trade_OrderKeypadProfessionalActivity.class;
    }
    return Trade_OrderKeypadActivity.class;
  }

  /**
   * True only after a login time has been recorded and while the session is not inactive; in
   * secondary mode the second test always passes.
   */
  public static boolean isLoggedInSession() {
    if (SessionManager.loginTimeMillis == 0) {
      return false;
    }
    return SessionManager.isSessionInactive() ^ true;
  }

  /**
   * Secondary mode is never inactive. Otherwise a missing login time or a cleared isActiveSession
   * means inactive.
   */
  public static boolean isSessionInactive() {
    if (SessionManager.isSecondaryMode) {
      return false;
    }
    if (SessionManager.loginTimeMillis == 0) {
      return true;
    }
    return SessionManager.isActiveSession ^ true;
  }

  /**
   * Empties the cached list before dropping it, so other holders of the same list see it emptied.
   */
  public static void clearWatchListCache() {
    if (SessionManager.watchListCache != null) {
      if (SessionManager.watchListCache.items != null) {
        SessionManager.watchListCache.items.clear();
      }
    }
    SessionManager.watchListCache = null;
  }

  public static void clearOrderCache() {
    if (SessionManager.orderCache != null) {
      SessionManager.orderCache.clear();
    }
    SessionManager.orderCache = null;
  }

  /**
   * The old cache is cleared first. A null info leaves the cache null; otherwise a new BalanceInfo
   * is built from info.
   */
  public static void replaceOrderCache(BalanceInfo info) {
    SessionManager.clearOrderCache();
    if (info == null) {
      if (SessionManager.orderCache != null) {
        SessionManager.orderCache.clear();
      }
      SessionManager.orderCache = null;
      return;
    }
    SessionManager.orderCache = new BalanceInfo(info);
  }

  /**
   * Unlike the other clear methods, this keeps a cache object: a missing one is created, and only
   * lowerBand is emptied while upperBand and middleBand keep their contents.
   */
  public static void clearStockCache() {
    if (SessionManager.stockCache == null) {
      SessionManager.stockCache = new BollingerBands(0);
    }
    if (SessionManager.stockCache.lowerBand != null) {
      SessionManager.stockCache.lowerBand.clear();
    }
  }

  public static void clearAlertCache() {
    // records must be non-null whenever a cache exists.
    if (SessionManager.alertCache != null) {
      SessionManager.alertCache.records.clear();
    }
    SessionManager.alertCache = null;
  }

  public static void clearOrderBookCache() {
    if (SessionManager.orderBookCache != null) {
      SessionManager.orderBookCache.getClass();
    }
    SessionManager.orderBookCache = null;
  }

  public static void clearCachedCodes() {
    SessionManager.cachedAccountId = null;
    SessionManager.cachedAccount = null;
  }

  /**
   * Does nothing before a login time exists. On resume outside secondary mode, a zero last-active
   * time with a positive timeout reactivates directly; otherwise the idle gap must lie between 0
   * and sessionTimeoutMillis. With timeout 28800000 and last activity 9 hours ago, the gap is
   * 32400000, so resetAllInfo ends the session. A negative gap from a clock set back also resets.
   */
  public static void updateTradingRegistrationTime(boolean isResuming) {
    if (SessionManager.loginTimeMillis == 0) {
      return;
    }
    Logger2.debug("ActiveTime", "UpdateTradingRegistrationTime: " + isResuming);
    if (isResuming) {
      if (!SessionManager.isSecondaryMode) {
        if (SessionManager.loginTimeMillis == 0) {
          SessionManager.resetAllInfo();
        } else if (SessionManager.sessionTimeoutMillis > 0 && SessionManager.lastActiveTimeMillis == 0) {
          SessionManager.isActiveSession = true;
        } else {
          Calendar now = Calendar.getInstance();
          long lastActiveDiff = now.getTimeInMillis() - SessionManager.lastActiveTimeMillis;
          Logger2.debug("ActiveTime", "lastActiveTimeInMilliSec: " + SessionManager.lastActiveTimeMillis);
          Logger2.verbose("ActiveTime", "timeDiff: " + lastActiveDiff);
          if (lastActiveDiff >= 0 && lastActiveDiff <= SessionManager.sessionTimeoutMillis) {
            SessionManager.isActiveSession = true;
          } else {
            SessionManager.resetAllInfo();
          }
        }
      } else {
        SessionManager.isActiveSession = true;
      }
    }
    // Only a non-resume call stamps activity, so a resume measures its gap from the time stored by
    // the previous non-resume call.
    if (!isResuming) {
      SessionManager.lastActiveTimeMillis = Calendar.getInstance().getTimeInMillis();
    }

    // The last-active time is persisted on every call that gets this far, including 0 after a
    // reset.
    if (SessionManager.sharedPrefs != null) {
      SharedPreferences.Editor editor = SessionManager.sharedPrefs.edit();
      editor.putLong("9", SessionManager.lastActiveTimeMillis);
      editor.apply();
    }
  }
}
