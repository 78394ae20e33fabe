package cc.quarovo.tdstock;

import app.base.ProtocolUtils;
import app.base.SoapRequestManager;
import app.base.SessionApplication;
import app.base.BaseActivity;

import app.error.AppConfig;
import app.error.QuotaPooling;

import app.analytics.NetworkMonitor;

import logging.Logger2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import cc.quarovo.tdstock.activity.SplashActivity;

import app.multidex.MultiDexInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.notification.SharedPrefsManager;

import app.push.ServiceHolder;

import app.util2.AppStateMonitor;
import app.util2.ComponentWrapper;
import app.util2.BlankTask;
import app.util2.AppInitTask;

import app.executors.AppExecutors;

import push.PushManager;

import app.trade.SessionManager;

import logging.ErrorLogger;

/**
 * Application object. It holds session state and feature flags that are parsed lazily from the
 * service plan string.
 */
public class ITDLApplication extends SessionApplication {
    /**
     * The keys used include "current.stock.code" and "current.stock.name". onTerminate sets this
     * map to null.
     */
    public static HashMap stockInfo = new HashMap();
    public static ITDLApplication instance;

    public ServiceHolder serviceHolder;
    /** The TDInfoTable helper (kind 8) that AppInitTask sets up and writes the saved login through. */
    public trading.ui.BiometricNotificationHelper uiHandler;
    public boolean sessionFlag;
    public String sessionCode;
    public int sessionCount;
    public boolean appExited;
    /** While set, the stock screens register themselves as the current activity again on restart
     *  and resume; the stock info pages clear it before their own resume. */
    public boolean resumeFlag;
    public String sessionName;

    public boolean notificationEnabled = true;
    public boolean SvcPlanEnableAdBanner = true;

    public boolean serviceFlagFour = true;

    public boolean serviceFlagThirty = false;

    public boolean demoFlag = false;

    public boolean tradeEnabledFlag = true;
    public String usageFlag;
    /** True when the device's natural orientation is landscape (SplashActivity measures it). */
    public boolean inverse;
    /** True while a restart of the session is running; WebViewActivityN reloads only when false. */
    public boolean restartBusy;
    /**
     * Display toggles: whether the watch list shows its futures and index rows (StockListAdapter),
     * and whether the index board shows the rise and the percentage (BookmarkAdapter).
     */
    public boolean showFutures = true, showIndex = true, showRise = true, showPercentage = true;

    public boolean isShowRise() { return showRise; }

    public boolean isShowPercentage() { return showPercentage; }

    public boolean isShowFutures() { return showFutures; }

    public boolean isShowIndex() { return showIndex; }
    /** The sector code that the sector list opens when it comes back (StockSectorActivity). */
    public String selectedCode;

    public ArrayList<Object> pendingItems;

    public ITDLApplication() {

        // Set in the constructor, so the static reference exists before onCreate runs.
        instance = this;

        Logger2.level = 5;

        boolean advFlag = AppConfig.debugMode;

        boolean redirect = SessionManager.isSecondaryMode;
    }

    public static void putStockInfo(String key, String value) {
        stockInfo.put(key, value);
    }

    public static void setCurrentStockCode(String code) {
        stockInfo.put("current.stock.code", code);
    }

    public static String getCurrentStockCode() {
        return (String) stockInfo.get("current.stock.code");
    }

    public static String getCurrentStockName() {
        return (String) stockInfo.get("current.stock.name");
    }

    public static String getStockInfo(String key) {
        return (String) stockInfo.get(key);
    }

    /** The More tab's switch button: shown when status is "1" and url is set. Nothing fills it yet. */
    public static final class SwitchEntry {
        public String status;
        public String url;
        public String imagePath; // the button's picture (DispatchTask 4 loads it)
    }

    public SwitchEntry switchEntry;

    /** The instant-market list that InstantMarketContextActivity shows: its row index and title. */
    public int instantMarketType;
    public String instantMarketTitle;

    /*
     * The stock page's state: the mix-mode streaming stock, whether the trading hint is
     * still to be shown, the recent codes that the keypads share, the codes searched on the
     * A-share page, the one-time reset of the streaming page, and whether a chart was opened from
     * the page.
     */
    public boolean mixStreamingStock;
    public boolean showTradingHint;
    public ArrayList<String> recentStockCodes;
    public ArrayList<String> stockSearchHistory;
    public boolean needsReset;
    public boolean chartOpened;

    /** The SSE A-share code pattern of the login (its SseRegEx), that stock codes are matched with. */
    public final String getServerPort() {
        return streamClient.session.sessionToken;
    }

    public final String getAccountId() { return accountId; }
    /** Signed in with the user's own account (not the demo or a trial), as login() records it. */
    public final boolean isLoggedIn() { return AppConfig.loginMode == 3 && hasAccount(); }

    /** The quote login (account and password) that trading screens pass on to quote requests. */
    public final boolean hasAccount() { return accountId != null && accountId.length() > 0; }
    public final String getLoginId() { return accountId; }
    public final String getLoginSecret() { return password; }

    /** A framework re-logon reply with code 0 (FingerprintAuthenticator): the login is done. */
    public final void onFrameworkLogonError() {
        loginInProgress = false;
        Logger2.logInfo(getLogTag(), "Framework ReLogon=>Done");
    }

    @SuppressWarnings("deprecation")
    public boolean isSplashOnTop() {
        // Since API 21, getRunningTasks returns only the caller's own tasks. The result is true
        // only when the top task's base activity is SplashActivity.
        ActivityManager am = (ActivityManager) getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        return taskInfo.size() > 0 && taskInfo.get(0).baseActivity
                .equals(new Intent(getApplicationContext(), SplashActivity.class).getComponent());
    }

    @Override
    public boolean isPaidAccount() {
        // The plan is parsed on first use, so the superclass sees the flags that initServicePlan
        // sets.
        if (!initialized) {
            initServicePlan();
        }
        return super.isPaidAccount();
    }

    @Override
    public final void onAppBackground() {
        // The teardown runs only once per active period. The logging and plan saving below run on
        // every call.
        if (active) {
            active = false;
            networkMonitor.unregister();
            appStateMonitor.stop();
            QuotaPooling.releaseQuota(this);
            String usageKey = buildUsageKey();
            usageTracker = null;
            NetworkMonitor monitor = chargingTimer;
            if (monitor != null) {
                monitor.dispose();
                chargingTimer = null;
            }
            // Give the usage report time to go out before suspending
            if (!usageKey.equals("") && SessionApplication.pushManager.tryReportUsage(usageKey)) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error(getLogTag(), "Suspend: " + e.toString());
                }
            }
            if (connecting) {
                reconnect(null);
            } else {
                disconnectWithCode(7);
                SoapRequestManager manager = SessionApplication.pushManager;
                if (manager != null && manager.started) {
                    manager.cancelTimers();
                    manager.started = false;
                }
            }
        }
        Logger2.v("ITDLApplication", "ITDLApplication onSuspend");
        String svcPlan = getProductCode();
        // The plan is saved only when non-blank, so an empty product code never overwrites the
        // stored plan that initServicePlan falls back to.
        if (svcPlan.trim().length() > 0) {
            Logger2.v("ITDLApplication", "ITDLApplication onSuspend, Save SvcPlan To Prefs: " + svcPlan +
                    "," + ProtocolUtils.loginModeName(AppConfig.svcPlanType));
            SharedPrefsManager.getMixInstance()
                    .setHomeSvcPlan(svcPlan, ProtocolUtils.loginModeName(AppConfig.svcPlanType));
        }
        Logger2.v("DEMO_Mode", "SetAsDemoMode=false");
    }

    public void openMangoPro(BaseActivity activity) {
        String packageName = "cc.quarovo.MangoPro";
        // Launches the app if it is installed; otherwise a web page is opened instead.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
        }
        activity.startActivity(intent);
    }

    public void openTdFutures(BaseActivity activity) {
        String packageName = "cc.quarovo.tdfutures";
        // When the package is not installed, this falls back to its store listing through a
        // market: URI.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Startup work goes to executors, so onCreate returns without waiting for it.
        ComponentWrapper wrapper = ComponentWrapper.getInstance();
        ((ExecutorService) wrapper.executor)
                .execute(new androidx.viewpager2.adapter.b_2(ITDLApplication.this, 29));
        new BlankTask().execute(new String[0]);

        ((ExecutorService) AppExecutors.getInstance().backgroundExecutor)
                .execute(new AppInitTask(ITDLApplication.this, 0));

        Logger2.debug("ITDLApplication", "the application was created! ");

        registerActivityLifecycleCallbacks(new AppStateMonitor(ITDLApplication.this));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HashSet installed = MultiDexInstaller.installedApks;
        Log.i("MultiDex", "Installing application");
        // When the runtime loads every dex itself, no patching is needed.
        if (MultiDexInstaller.vmSupportsMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            MultiDexInstaller.install(this, new File(applicationInfo.sourceDir),
                    new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public void onLowMemory() {
        Logger2.debug("ITDLApplication", "the mobile is  under lower memory! ");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        if (stockInfo != null) {
            stockInfo = null;
        }
        super.onTerminate();

        Logger2.debug("ITDLApplication", "the application was  terminated! ");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.e("ITDLApplication", "onTrimMemory: level=" + level + ", cc.quarovo.tdstock, proGoogle");
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            super.onTrimMemory(level);
        } else {
            super.onTrimMemory(level);
        }
    }

    /**
     * Failures while stopping the session are swallowed, so the activity is still finished and the
     * signal is still sent.
     */
    public void killProcess(Activity activity) {
        SessionManager.updateTradingRegistrationTime(false);

        try {
            SharedPrefsManager.getMixInstance();
            appExited = true;

            stopSession();
        } catch (Exception e) {
        }
        activity.finish();
        android.os.Process.sendSignal(android.os.Process.myPid(),
                android.os.Process.SIGNAL_QUIT);
    }

    public boolean initialized = false;

    // Each position of the service plan string switches a feature on or off.
    public void initServicePlan() {
        // During a background refresh nothing is parsed and initialized stays false, so the
        // next getter retries.
        if (!SessionManager.isBackgroundRefresh) {
            try {
                String svcPlan = getProductCode();
                // With a blank product code, the plan saved in prefs is used: element 0 is the
                // plan and element 1 is the login mode name. Any other mode name leaves
                // svcPlanType unchanged.
                if (svcPlan.trim().length() <= 0) {
                    String[] prefValue = SharedPrefsManager.getMixInstance().getHomeSvcPlan();

                    svcPlan = prefValue[0];
                    String svcPlanType = prefValue[1];

                    if (svcPlanType.equals("ACCOUNTLOGIN")) {
                        AppConfig.svcPlanType = 3;
                    } else if (svcPlanType.equals("BMPTRIAL")) {
                        AppConfig.svcPlanType = 2;
                        Logger2.v("ITDLApplication", "Home after init to BMPTrial true");
                    }

                    Logger2.debug("ITDLApplication", "ITDLApplication Get SvcPlan By Prefs: " + svcPlan + "," +
                            svcPlanType);
                }
                Logger2.debug("ITDLApplication", "SvcPlan=" + svcPlan);

                // If no plan is found anywhere, the app's launcher activity is restarted.
                // initialized stays false here.
                if (svcPlan.trim().length() <= 0) {
                    Intent mStartActivity = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(getApplicationContext().getPackageName());
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(mStartActivity);

                } else {

                    // Positions are 0-based, and each length check guards its substring; a shorter
                    // string keeps the defaults. For example, "01001" gives SvcPlanEnableAdBanner true
                    // (index 1) and serviceFlagFour true (index 4).
                    if (svcPlan.length() >= 2) {
                        if (svcPlan.substring(1, 2).equals("1")) {
                            this.SvcPlanEnableAdBanner = true;
                        } else {
                            this.SvcPlanEnableAdBanner = false;
                        }
                    }

                    if (svcPlan.length() >= 5) {
                        if (svcPlan.substring(4, 5).equals("1")) {
                            this.serviceFlagFour = true;
                        } else {
                            this.serviceFlagFour = false;
                        }
                    }

                    if (svcPlan.length() >= 14) {
                        // usageFlag (the usage panel of CheckUsageActivity: "1" or "2") is the character at index 13.
                        this.usageFlag = svcPlan.substring(13, 14);
                    }

                    if (svcPlan.length() >= 15) {
                        // Any character other than "0" at index 14 turns on bmpMode. The result is
                        // stored per account, with the account display name as the key suffix.
                        AppConfig.bmpMode = !svcPlan.substring(14, 15).equals("0");
                        Logger2.v("ITDLApplication", "SetBMPMode: " + super.isPaidAccount());
                        SharedPrefsManager mixPrefs = SharedPrefsManager.getMixInstance();
                        String accountName = getDisplayName();
                        boolean bmpMode = super.isPaidAccount();
                        SharedPreferences prefs = mixPrefs.prefs;
                        if (prefs != null) {
                            prefs.edit().putBoolean("PREFES_BMPMODE_DEFAULT_FOR_ACCOUNT_" + accountName,
                                    bmpMode).apply();
                        }
                    }

                    if (svcPlan.length() >= 21) {
                        // Index 20 controls notifications. The value is mirrored to the
                        // notification prefs and to PushManager.
                        this.notificationEnabled = !svcPlan.substring(20, 21).equals("0");
                        SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().prefs;
                        if (prefs != null) {
                            prefs.edit().putBoolean("PREFS_ONOFF_NOTIFICATION", this.notificationEnabled)
                                    .apply();
                        }
                        PushManager.getInstance().enabled = this.notificationEnabled;
                    }

                    if (svcPlan.length() >= 22) {
                        // Any character other than "0" at index 21 queues AppInitTask mode 1 on
                        // the background executor.
                        if (!svcPlan.substring(21, 22).equals("0")) {
                            AppExecutors appExecutor = AppExecutors.getInstance();

                            ((ExecutorService) appExecutor.backgroundExecutor)
                                    .execute(new AppInitTask(ITDLApplication.this, 1));
                        }
                    }

                    if (svcPlan.length() >= 31) {
                        // Unlike the flags above, only an exact "1" at index 30 enables this flag.
                        this.serviceFlagThirty = svcPlan.substring(30, 31).equals("1");
                    }

                    // This is set only after parsing. An exception thrown earlier leaves it false,
                    // so the getters parse again.
                    this.initialized = true;

                    if (svcPlan.trim().length() > 0) {
                        Logger2.v("ITDLApplication", "ITDLApplication Save SvcPlan To Prefs: " + svcPlan +
                                "," + ProtocolUtils.loginModeName(AppConfig.svcPlanType));

                        SharedPrefsManager.getMixInstance()
                                .setHomeSvcPlan(svcPlan, ProtocolUtils.loginModeName(AppConfig.svcPlanType));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.logException(e, new StringBuilder("SetServicePlan=>Exception: "),
                        "ITDLApplication");
            }
        }
    }

    public boolean isNotificationEnabled() {
        if (!this.initialized) {
            this.initServicePlan();
        }
        return this.notificationEnabled;
    }

    public boolean isServiceFlagOne() {
        if (!this.initialized) {
            this.initServicePlan();
        }
        return this.SvcPlanEnableAdBanner;
    }

    /** Plan character 4 (serviceFlagFour): ReliefDeclarationActivity appends its extra disclaimer. */
    public boolean isDisclaimerRequired() {
        if (!this.initialized) {
            this.initServicePlan();
        }
        return this.serviceFlagFour;
    }

    /** The server sent an upgrade message (MessageDispatcher saved it); RegisterActivity shows it. */
    public boolean upgradePending;

    /** Shows the saved upgrade message, once, in a dialog over the given screen. */
    public void showUpgradePrompt(Activity activity) {
        upgradePending = false;
        app.error.AccountSession upgrade = SharedPrefsManager.getMixInstance().getUpgradeErrorMessage();
        if (upgrade != null && upgrade.message != null) {
            app.util2.CommonUtils.showSimpleDialog(activity, upgrade.message, upgrade.positiveButtonText, null, true, null);
        }
    }

    /** Starts the app over from its launcher screen (a login result whose message is "1"). */
    public void resetApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
