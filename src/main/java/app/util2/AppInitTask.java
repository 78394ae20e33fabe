/*
 * Runs one of two start-up jobs on the application, chosen by mode. Mode 0 opens the preference
 * files used by the preference managers and the session store, drops cached session data, restores
 * or resets the saved login session, switches on the HTTP helper, clears the ad web view cache and
 * installs a database-backed helper as application.uiHandler. Any other mode reads the saved
 * username and password, encrypts them as a chained pair and writes both into TDInfoTable while
 * holding a lock on application.uiHandler. That mode needs uiHandler set, and this class sets it
 * only in mode 0.
 */
package app.util2;

import android.content.Context;
import app.account.BalanceInfo;
import app.list.ListHolder;
import app.http.HttpRequestHelper;
import logging.Logger2;
import app.notification.DatabaseHelper;
import app.notification.SharedPrefsManager;
import logging.ErrorLogger;
import app.trade.SessionManager;
import trading.ui.BiometricNotificationHelper;

import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.view.AdWebView;

import java.util.ArrayList;

public final class AppInitTask implements Runnable {

    public final ITDLApplication app;
    /**
     * 0 selects the initialization branch; every other value selects the credential write.
     */
    public final int mode;

    public AppInitTask(ITDLApplication application, int mode) {
        this.mode = mode;
        this.app = application;
    }

    @Override 
    public final void run() {
        switch (this.mode) {
            case 0: {
                ITDLApplication application = this.app;
                try {
                    // MODE_PRIVATE on every API level
                    CommonUtils.prefs = application.getSharedPreferences("cc_share_pref_device_id", Context.MODE_PRIVATE);
                } catch (Exception e) {
                    // A failure is logged and start-up continues, leaving CommonUtils.prefs
                    // unchanged.
                    ErrorLogger.logException(e, new StringBuilder("Self-Exception=>"), "SharedPrefTools");
                }
                SharedPrefsManager mixInstance = SharedPrefsManager.getMixInstance();
                // The initialized flag makes this open happen once per manager instance, so a
                // repeated run keeps the first handle.
                if (!mixInstance.initialized) {
                    mixInstance.sharedPrefs = application.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                    mixInstance.initialized = true;
                }
                SharedPrefsManager.getNotificationInstance().initPrefs(application);
                SharedPrefsManager.getTdpushInstance().initPrefs(application);
                SharedPreferences sharedPreferences = SharedPrefsManager.getTdpushInstance().sharedPrefs;
                if (sharedPreferences != null) {
                    ErrorLogger.readBoolean(sharedPreferences, "PREFS_ENVIRONMENT_ISDEVEOPMENT", false);
                }
                SessionManager.sharedPrefs = application.getSharedPreferences("@@prefFile@@", Context.MODE_PRIVATE);
                SessionManager.prefsEditor = (SessionManager.accountPrefs = application.getSharedPreferences("cipherPreference", Context.MODE_PRIVATE)).edit();
                // Cached session data is dropped before the saved session is read: the watch
                // list's items are cleared and its reference nulled, and the order cache is
                // released and nulled.
                SessionManager.orderBookCache = null;
                ListHolder sessionList = SessionManager.watchListCache;
                if (sessionList != null) {
                    ArrayList items = sessionList.items;
                    if (items != null) {
                        items.clear();
                    }
                    SessionManager.watchListCache = null;
                }
                BalanceInfo balanceInfo = SessionManager.orderCache;
                if (balanceInfo != null) {
                    balanceInfo.release();
                    SessionManager.orderCache = null;
                }
                // the saved session is restored only when it was stored by this version, else it is reset
                String version = SessionManager.sharedPrefs.getString("2", null);
                if (version != null && version.equals("1.16.5")) {
                    SessionManager.biometricEnabled = SessionManager.sharedPrefs.getBoolean("OPEN_BIOMETRIC_NEW", false);
                    SessionManager.sessionKey = SessionManager.sharedPrefs.getString("5", null);
                    // Missing values fall back to defaults: 28800000 for the timeout, 0 for both
                    // times and 1 for the counter.
                    SessionManager.sessionTimeoutMillis = SessionManager.sharedPrefs.getLong("4", 28800000L);
                    SessionManager.loginTimeMillis = SessionManager.sharedPrefs.getLong("3", 0L);
                    SessionManager.lastActiveTimeMillis = SessionManager.sharedPrefs.getLong("9", 0L);
                    SessionManager.counter = SessionManager.sharedPrefs.getInt("7", 1);
                    SessionManager.twoFactorMode = SessionManager.sharedPrefs.getString("twoFactorModePref", null);
                    String twoFactorSecondHints = SessionManager.sharedPrefs.getString("twoFactorSecondHintsPref", null);
                    SessionManager.twoFactorHints = twoFactorSecondHints;
                    // Only a non-blank hint is decrypted; null or whitespace-only values are kept
                    // exactly as read.
                    if (twoFactorSecondHints != null && twoFactorSecondHints.trim().length() > 0) {
                        SessionManager.twoFactorHints = SessionManager.decryptValue(SessionManager.twoFactorHints);
                    }
                    SessionManager.pendingLoginId = SessionManager.sharedPrefs.getString("accountTypePref", null);
                    // Even a restored session is wiped when key "6" is true (also its default when
                    // absent), no session key was saved, or the login time is 0; for example a
                    // saved key with login time 0 still leads to resetAllInfo.
                    if (SessionManager.sharedPrefs.getBoolean("6", true) || SessionManager.sessionKey == null || SessionManager.loginTimeMillis == 0L) {
                        SessionManager.resetAllInfo();
                    }
                } else {
                    SessionManager.resetAllInfo();
                }
                // The communication map is cleared only when the helper is switched on here; if it
                // is already enabled the map is left as it is.
                if (!HttpRequestHelper.enabled) {
                    HttpRequestHelper.enabled = true;
                    HttpRequestHelper.communicatingMap.clear();
                }
                AdWebView.clearCache(application, 0);
                BiometricNotificationHelper tdProviderUtils = new BiometricNotificationHelper(8);
                tdProviderUtils.payload = null;
                // The default mode casts payload back to DatabaseHelper to open a writable
                // database, so payload must hold this DatabaseHelper.
                tdProviderUtils.payload = new DatabaseHelper(application);
                application.uiHandler = tdProviderUtils;
                return;
            }
            default: {
                ITDLApplication application = this.app;
                String userName = SharedPrefsManager.getMixInstance().getUserName();
                String encrptedPassword = SharedPrefsManager.getMixInstance().getPassword();
                // A blank or whitespace-only username stores nothing.
                if (!userName.trim().isEmpty()) {
                    BiometricNotificationHelper tdProviderUtils = application.uiHandler;
                    // Locking on the shared uiHandler makes the check and the write one step
                    // relative to any other run that locks the same object.
                    synchronized (tdProviderUtils) {
                        SQLiteDatabase database = null;
                        try {
                            // The username value is encrypted with the password as second argument
                            // and the password value with that result, so changing either
                            // credential changes both stored values.
                            String encryptedText = CommonUtils.encryptAes(userName, encrptedPassword, false);
                            String encryptedText1 = CommonUtils.encryptAes(encrptedPassword, encryptedText, false);
                            // If isRecordExisting is true for both pairs, this returns before
                            // opening the database, and the finally block has nothing to close.
                            if (tdProviderUtils.isRecordExisting(new String[]{"username", encryptedText}) && tdProviderUtils.isRecordExisting(new String[]{"password", encryptedText1})) {
                                return;
                            }
                            database = ((DatabaseHelper) tdProviderUtils.payload).getWritableDatabase();
                            // Both rows go in one statement; SQLite's REPLACE deletes any row that
                            // conflicts on a unique key before inserting the new one.
                            database.execSQL("REPLACE INTO TDInfoTable(_IDKEY,_VALUE) SELECT ?,? UNION ALL SELECT ?,?", new String[]{"username", encryptedText, "password", encryptedText1});
                            Logger2.v("TDProviderUtils", "execSQL replace union all");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            Logger2.warn("TDProviderUtils", "ReplaceUserInfo-SQLException: " + e.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.warn("TDProviderUtils", "ReplaceUserInfo-Exception: " + e.toString());
                        } finally {
                            if (database != null) {
                                database.close();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
