/*
 * Keeps one lazily linked SharedPreferences per file in four singletons, with typed getters and
 * setters over the stored login, display flags, notification settings and push-service state.
 * Every read or write first calls link, which opens the file from the application instance if
 * needed; until a file can be opened, getters return their defaults and put drops the write. Some
 * instance methods read notificationInstance or tdpushInstance directly whatever instance they are
 * called on, while the rest use the file of the instance they are called on.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import app.error.AccountSession;
import cc.quarovo.tdstock.ITDLApplication;

/**
 * Holders of the app's preference files: the "mix" file of the app's own settings and stored
 * login ("system_current_setting"), the notification settings, the push-service state and the
 * default preferences. The four field names are one and the same SharedPreferences; a file is
 * opened on first use from the application when nobody has opened it yet.
 */
public final class SharedPrefsManager {
    /**
     * getMixInstance, getInstance and getAppInstance all return this one object.
     */
    private static final SharedPrefsManager mixInstance = new SharedPrefsManager("system_current_setting");
    private static final SharedPrefsManager notificationInstance = new SharedPrefsManager("shares_prefs_notification");
    private static final SharedPrefsManager tdpushInstance = new SharedPrefsManager("shares_prefs_tdpush");
    private static final SharedPrefsManager defaultInstance = new SharedPrefsManager("cc.quarovo.tdstock_preferences");

    private final String fileName;
    /**
     * Becomes true once link finds or opens preferences and is never set back to false.
     */
    public boolean initialized;
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public SharedPreferences sharedPrefs;
    /** The upgrade advice of the last login answer, kept until a login result is acknowledged. */
    private AccountSession upgradeErrorMessage;

    private SharedPrefsManager(String fileName) {
        this.fileName = fileName;
    }

    public static SharedPrefsManager getMixInstance() {
        return mixInstance.link();
    }

    public static SharedPrefsManager getInstance() {
        return mixInstance.link();
    }

    public static SharedPrefsManager getAppInstance() {
        return mixInstance.link();
    }

    public static SharedPrefsManager getNotificationInstance() {
        return notificationInstance.link();
    }

    public static SharedPrefsManager getTdpushInstance() {
        return tdpushInstance.link();
    }

    public static SharedPrefsManager getDefaultInstance() {
        return defaultInstance.link();
    }

    /** Gives the four field names the one preferences object, opening the file when needed. */
    private synchronized SharedPrefsManager link() {
        // Any of the four public fields may have been assigned from outside, so the first non-null
        // one wins and is copied to the other three.
        SharedPreferences p = prefs != null ? prefs : preferences != null ? preferences
                : sharedPreferences != null ? sharedPreferences : sharedPrefs;
        // Without an application instance and without an earlier init, p stays null and all four
        // fields are left null.
        if (p == null && ITDLApplication.instance != null) {
            p = ITDLApplication.instance.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        prefs = preferences = sharedPreferences = sharedPrefs = p;
        if (p != null) {
            initialized = true;
        }
        return this;
    }

    public synchronized void init(Context context) {
        // Only prefs is checked here; link then spreads whichever field is set.
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        link();
    }

    public void initPrefs(Context context) {
        init(context);
    }

    /**
     * prefs is dereferenced without a check, so this needs the application instance or an earlier
     * init; otherwise a NullPointerException follows.
     */
    public SharedPreferences.Editor getEditor() {
        return link().prefs.edit();
    }

    public SharedPreferences.Editor edit() {
        return getEditor();
    }

    private String getString(String key, String def) {
        SharedPreferences p = link().prefs;
        return p == null ? def : p.getString(key, def);
    }

    private boolean getBoolean(String key, boolean def) {
        SharedPreferences p = link().prefs;
        return p == null ? def : p.getBoolean(key, def);
    }

    private int getInt(String key, int def) {
        SharedPreferences p = link().prefs;
        return p == null ? def : p.getInt(key, def);
    }

    /**
     * Booleans and Integers keep their type so getBoolean and getInt can read them back; anything
     * else is stored by toString, so a Long is read back only as a string. apply writes to disk in
     * the background while later reads in this process already see the value.
     */
    private void put(String key, Object value) {
        SharedPreferences p = link().prefs;
        if (p == null) {
            return;
        }
        SharedPreferences.Editor e = p.edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        e.apply();
    }

    // ---- stored login ----

    public String getUserName() {
        return getString("preference_user_name", "");
    }

    public void setUserName(String userName) {
        put("preference_user_name", userName);
    }

    public String getPassword() {
        return getString("preference_password", "");
    }

    public void setPassword(String password) {
        put("preference_password", password);
    }

    /** The account of the stored login. */
    public String getAccountId() {
        return getUserName();
    }

    /** The account that the push service registers. */
    public String getAccountName() {
        // Reads the push file whatever instance this is called on, giving "" when the service has
        // no account.
        return tdpushInstance.getString("TDpushPRO_UserAccountName", "");
    }

    public String getUserAccountName() {
        return getAccountName();
    }

    /** The key under which the last authentication answer of a login is kept. */
    public String getPrefKey(int loginMode, String userName, String password) {
        // The password plays no part: loginMode 0 and saved name "user1" give
        // "PREFS_AUTH_ALL_ITEM_0_user1", and an empty saved name gives "PREFS_AUTH_ALL_ITEM_0_".
        String user = userName != null ? userName : getUserName();
        return "PREFS_AUTH_ALL_ITEM_" + loginMode + "_" + user;
    }

    /** Keeps the answer under the account that it signed in (an answer without one: the saved account). */
    public void setAuthAllItem(String account, String item) {
        // account must not be null; an empty one falls back to the saved user name, and the key
        // always uses login mode 0.
        put(getPrefKey(0, account.isEmpty() ? null : account, null), item);
    }

    /** Whether an authentication answer is kept for this login, the saved account and password (null: the saved one). */
    public boolean checkSession(int loginMode, String userName, String password) {
        // A null name or password counts as matching the saved one, so checkSession(2, null, "x")
        // with saved password "y" is false; the key is built with mode 0 whatever loginMode is
        // passed.
        boolean savedLogin = (userName == null || userName.equals(getUserName())) && (password == null || password.equals(getPassword()));
        return savedLogin && getString(getPrefKey(0, userName, password), "").length() > 0;
    }

    public boolean isSessionEmpty(int loginMode, String userName, String password) {
        return !checkSession(loginMode, userName, password);
    }

    public void clearAuthAll() {
        // Stored as "" rather than removed; checkSession treats an empty answer as none.
        put(getPrefKey(0, null, null), "");
    }

    public void clearBmpTrialAuthAll() {
        // Clears the answer kept under the account name "free_trial", not the saved user's.
        put(getPrefKey(0, "free_trial", null), "");
    }

    /** Set once the guide's account, trial or trade choice is made. */
    public static boolean guideCompleted;

    public void clearFirstWelcome() {
        put("preference_is_first_welcome_app", false);
    }

    public boolean isFirstLogon() {
        return getBoolean("preference_is_first_logon_app", true);
    }

    /** The service plan kept at suspend: element 0 the plan, element 1 the login mode name. */
    public String[] getHomeSvcPlan() {
        return new String[]{getString("PREFS_HOME_SVCPLAN", ""), getString("PREFS_HOME_SVCPLAN_TYPE", "")};
    }

    public void setHomeSvcPlan(String svcPlan, String loginModeName) {
        put("PREFS_HOME_SVCPLAN", svcPlan);
        put("PREFS_HOME_SVCPLAN_TYPE", loginModeName);
    }

    public AccountSession getUpgradeErrorMessage() {
        return upgradeErrorMessage;
    }

    /**
     * Held only in memory on this instance and never written to the file; the mix instance's three
     * getters share it because they return one object.
     */
    public void saveUpgradeErrorMessage(AccountSession message) {
        upgradeErrorMessage = message;
    }

    public void setBuyNowPaymentStatus(boolean paid) {
        // The key ends in the account read at call time, so "user1" gives
        // "PREFERENCE_BUYNOW_PAYMENT_STATUS_user1" and another account starts its own flag.
        put("PREFERENCE_BUYNOW_PAYMENT_STATUS_" + getAccountId(), paid);
    }

    public void setLastBookmarkTime(String time) {
        put("preference_last_bookmark_time", time);
    }

    public void setLastBookmarkUpdate(Object time) {
        // null becomes "" and any other value its String.valueOf, so 42L is stored as "42".
        put("preference_last_bookmark_update", time == null ? "" : String.valueOf(time));
    }

    public void setMixModeUsageLimitPopup(boolean show) {
        put("PREFS_MIXMODE_USAGE_LIMIT_POPUP", show);
    }

    /** Forgets the stored login and its authentication answer. */
    public void reset() {
        // The authentication key is built from the saved user name, so it is cleared before the
        // name is emptied; the other order would clear "PREFS_AUTH_ALL_ITEM_0_" and keep the real
        // answer.
        clearAuthAll();
        setUserName("");
        setPassword("");
    }

    // ---- display settings ----

    public boolean isTvMode() {
        return getBoolean("IS_TV_MODE", false);
    }

    public boolean isChartDisplayMethod() {
        return getBoolean("PREFERENCE_CHART_DISPLAY_METHOD", false);
    }

    public boolean isQuickChartMode() {
        return isChartDisplayMethod();
    }

    public boolean opensChartOnClick() {
        return isChartDisplayMethod();
    }

    /** The settings' chart mode (on: a tap opens the chart), as DispatchTask2 kind 1 stores it. */
    public boolean isPrimaryQuotesOn() {
        // isQuickChartMode, opensChartOnClick and this getter all go through isChartDisplayMethod,
        // so they always agree.
        return isChartDisplayMethod();
    }

    public boolean isConnectionReady() {
        return getBoolean("PREFERENCE_CONNECTION_READY", true);
    }

    public boolean isDisclaimerPending() {
        return getBoolean("PREFERENCE_DISCLAIMER_PENDING", false);
    }

    public boolean isGuestMode() {
        // Compares against the two literal names; an empty or unset user name is not guest mode.
        return "demouser".equals(getUserName()) || "tdldemo".equals(getUserName());
    }

    public boolean isMixModeEnabled() {
        // Shares its key with setMixModeUsageLimitPopup, so that setter also switches this result.
        return getBoolean("PREFS_MIXMODE_USAGE_LIMIT_POPUP", false);
    }

    public boolean isNoStockCase() {
        return getString("preference_stock_code", "").length() == 0;
    }

    public boolean shouldShowUpgradeHint() {
        // True while no version, or any version other than "3.7.3", is stored.
        return !"3.7.3".equals(getString("PREFS_VERSION_FOR_UPGRADE", ""));
    }

    public boolean skipExitConfirm() {
        return getBoolean("DONT_PROMPT_AGAIN", false);
    }

    // ---- notification settings ----

    public String getNotificationIds(Context context) {
        // Opens this instance's file from context if still unopened, then reads from that same
        // instance rather than notificationInstance.
        init(context);
        return getString("notification.ids", "");
    }

    public boolean isVoiceEnabled() {
        // Voice and vibrate both default to on when the notification file has no value or can't be
        // opened.
        return notificationInstance.getBoolean("PREFS_ONOFF_HUMANVOICES", true);
    }

    public boolean isHumanVoiceEnabled() {
        return isVoiceEnabled();
    }

    public boolean isVibrateEnabled() {
        return notificationInstance.getBoolean("PREFS_ONOFF_VIBRATE", true);
    }

    public String getPriceSound() {
        // "_DEFAULT" comes back when no sound has been chosen.
        return notificationInstance.getString("PREFS_NOTIFICATOIN_SOUND_INDEX_PRICEALERT", "_DEFAULT");
    }

    public String getOtherSound() {
        return notificationInstance.getString("PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER", "_DEFAULT");
    }

    public String getNotificationSoundPriceAlert() {
        return getPriceSound();
    }

    public String getNotificationSoundOther() {
        return getOtherSound();
    }

    // ---- push service ----

    public boolean isDevelopment() {
        return tdpushInstance.getBoolean("PREFS_ENVIRONMENT_ISDEVEOPMENT", false);
    }

    public boolean isDevelopmentEnvironment() {
        return isDevelopment();
    }

    public boolean isDevMode() {
        return isDevelopment();
    }

    public int getLastSelectedDataServerIndex() {
        // Each server index defaults to 0 and lives in the push file whatever instance is used;
        // the Mobile, Wifi and Tdpush aliases below read and write these two keys.
        return tdpushInstance.getInt("PREFS_LAST_SELECTED_DATA_SERVER_INDEX", 0);
    }

    public void setLastSelectedDataServerIndex(int index) {
        tdpushInstance.put("PREFS_LAST_SELECTED_DATA_SERVER_INDEX", index);
    }

    public int getLastSelectedWifiServerIndex() {
        return tdpushInstance.getInt("PREFS_LAST_SELECTED_WIFI_SERVER_INDEX", 0);
    }

    public void setLastSelectedWifiServerIndex(int index) {
        tdpushInstance.put("PREFS_LAST_SELECTED_WIFI_SERVER_INDEX", index);
    }

    public int getServerIndexMobile() {
        return getLastSelectedDataServerIndex();
    }

    public void setServerIndexMobile(int index) {
        setLastSelectedDataServerIndex(index);
    }

    public int getServerIndexWifi() {
        return getLastSelectedWifiServerIndex();
    }

    public void setServerIndexWifi(int index) {
        setLastSelectedWifiServerIndex(index);
    }

    public void setTdpushSettingMobile(int index) {
        setLastSelectedDataServerIndex(index);
    }

    public void setTdpushSettingWifi(int index) {
        setLastSelectedWifiServerIndex(index);
    }

    public void setLastServiceStatus(String status) {
        tdpushInstance.put("LAST_SERVICE_STATUS", status);
    }

    /** The push service was logged out: forget its account and say why. */
    public void logout(String reason) {
        tdpushInstance.put("TDpushPRO_UserAccountName", "");
        // The account is cleared with "", so getAccountName reports it the same as one never set.
        setLastServiceStatus(reason);
    }
}
