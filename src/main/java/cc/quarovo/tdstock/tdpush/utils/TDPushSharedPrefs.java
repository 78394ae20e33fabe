/*
 * A lazily created singleton around one SharedPreferences file. Init must receive a context before
 * values are stored. Until then getters return their defaults ("", 0, false) and setters do
 * nothing. Every write uses apply, so it is visible to later reads at once and saved to disk in
 * the background.
 */
package cc.quarovo.tdstock.tdpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's preferences (the same file and keys as the app side's tdpush preferences):
 * the signed-in account, the server index last chosen per network type, the environment, and the
 * service's last status records.
 */
public class TDPushSharedPrefs {

    private static final String PREFS_NAME = "shares_prefs_tdpush";
    private static TDPushSharedPrefs instance;

    private SharedPreferences prefs;

    /**
     * Synchronized so two threads calling first at once still get a single instance.
     */
    public static synchronized TDPushSharedPrefs GetInstance() {
        if (instance == null) {
            instance = new TDPushSharedPrefs();
        }
        return instance;
    }

    public synchronized void Init(Context context) {
        // The first non-null context wins; later Init calls leave the preferences as they are.
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    private void put(String key, String value) {
        if (prefs != null) {
            // Each setter opens its own editor and applies it, so separate calls are not grouped
            // into one write.
            prefs.edit().putString(key, value).apply();
        }
    }

    private void put(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public String GetAccountNameByPrefs() {
        return getString("TDpushPRO_UserAccountName", "");
    }

    public void SetAccountNameToPrefs(String accountName) {
        put("TDpushPRO_UserAccountName", accountName);
    }

    public int GetTDPushSettingIndexByWIFI() {
        // With no stored value this is 0, the first index.
        return prefs == null ? 0 : prefs.getInt("PREFS_LAST_SELECTED_WIFI_SERVER_INDEX", 0);
    }

    public void SetAsTDPushSettingWIFIToPrefs(int index) {
        put("PREFS_LAST_SELECTED_WIFI_SERVER_INDEX", index);
    }

    public int GetTDPushSettingIndexByMobile() {
        return prefs == null ? 0 : prefs.getInt("PREFS_LAST_SELECTED_DATA_SERVER_INDEX", 0);
    }

    public void SetAsTDPushSettingMobileToPrefs(int index) {
        put("PREFS_LAST_SELECTED_DATA_SERVER_INDEX", index);
    }

    public boolean IsDevelopmentByPrefs() {
        // The key is spelled exactly as stored; changing its spelling would read the default
        // false, that is production.
        return prefs != null && prefs.getBoolean("PREFS_ENVIRONMENT_ISDEVEOPMENT", false);
    }

    public void SetLastServiceStatus(String status) {
        put("LAST_SERVICE_STATUS", status);
    }

    public void SetLastServiceStart(String time) {
        put("LAST_SERVICE_START", time);
    }

    public void SetLastServiceStoped(String time) {
        put("LAST_SERVICE_STOPED", time);
    }

    public void SetLastHBReceivedTime(long time) {
        // Stored as a long, unlike the string time stamps of the service start and stop records.
        if (prefs != null) {
            prefs.edit().putLong("LAST_HB_RECEIVED_TIME", time).apply();
        }
    }
}
