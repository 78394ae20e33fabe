/*
 * Decides where the app goes at launch. It checks an SMS login deep link, a first-run welcome
 * path, an installed handset id that triggers an online check, and a push-notification intent. It
 * then logs on with saved or link-supplied credentials, or asks for trial authorization. The logon
 * callbacks send a failure to the account login page and a success to RealtimeStockActivity.
 * onCreate sets the session's inverse flag from the display's natural orientation, and onResume
 * resets the session and runs the routing each time the page comes forward. The fromLogin flag set
 * by startLogin marks an SMS-link logon; when such a logon succeeds, the group tabs are torn down
 * so the main page is rebuilt.
 */
package cc.quarovo.tdstock.activity;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.ProtocolUtils;

import app.error.AppConfig;
import app.error.ResultEvent;

import app.ui.ActivationResponseHandler;
import app.ui.LoginBaseActivity;
import app.ui.SplashDialogClickListener;

import push.PushMessageState;

import ad.banner.AdUtils;

import app.async.TradeRequestThread;
import app.cache2.ActivityLaunchers;
import app.dispatch2.SwitchRunnable;
import app.notification.SharedPrefsManager;
import app.util2.CommonUtils;
import app.util2.ComponentWrapper;

import logging.Logger2;

import app.executors.AppExecutors;

import splash.SplashActivityDelegate;

import logging.ErrorLogger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.view.TopCropImageView;

import java.util.concurrent.ExecutorService;

import data.EmojiMetadataRepo;

public class SplashActivity
        extends LoginBaseActivity {
    public final static int MODE_DEFAULT = 0;
    /**
     * Credentials taken from a decrypted SMS deep link by handleSmsLoginDeepLink; startLogin(true)
     * logs on with these instead of the stored ones.
     */
    public String savedUserName = null, savedPassword = null;
    /**
     * Set when an SMS link cannot be decrypted or holds fewer than three fields; onResume shows a
     * toast once and then clears it.
     */
    public boolean deepLinkInvalid = false;
    /**
     * True while a logon started from an SMS link is pending; every logon callback clears it, and
     * forwardToRealtimeStock uses it to decide whether the tabs must be rebuilt.
     */
    public boolean fromLogin = false;

    /**
     * Checks whether a user name and a password are saved.
     */
    public static boolean isLoggedIn() {
        // Both values must be non-empty, so a stored password with an empty user name still counts
        // as logged out and sends callers down the welcome or trial paths.
        String username = SharedPrefsManager.getMixInstance().getUserName();
        String password = SharedPrefsManager.getMixInstance().getPassword();
        return (username.length() > 0 && password.length() > 0);
    }

    /**
     * Only logon mode 3, the mode startLogin passes to logon, copies the credentials into
     * AccountLoginActivity's static fields; other modes only log.
     */
    @Override
    public final void onLogonFailed(int loginMode, String username, String password) {

        if (fromLogin)
            fromLogin = false;

        // The password itself never reaches the log: the mode name and user name are appended, and
        // a fixed mask is passed in its place.
        ErrorLogger.appendAndLog(new StringBuilder("SplashActivity=>SendUserNamePasswordToLoginPage: ")
                .append(ProtocolUtils.loginModeNameOrNull(loginMode)).append(",").append(username).append(","),
                "***", "SplashActivity");

        if (3 == loginMode) {
            AccountLoginActivity.username = username;
            AccountLoginActivity.password = password;
        }
    }

    /**
     * Finishes this page, then kills the process and exits the VM, so nothing after this call
     * runs; onResume and the Exit menu item both end here.
     */
    @Override
    public final void exitApp() {
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * The error text is stored in AccountLoginActivity's static field before that page is started.
     */
    @Override
    public final void onLogonError(String errmsg) {

        if (fromLogin)
            fromLogin = false;

        AccountLoginActivity.errorMessage = errmsg;
        Intent intent = new Intent(getApplicationContext(), AccountLoginActivity.class);
        // REORDER_TO_FRONT brings an existing login page forward instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Logger2.debug("SplashActivity", "***** forwarding to login page!");
        SwitchForwardActivity(AccountLoginActivity.class, intent);
    }

    /**
     * Same route as onLogonError, but it hands over the whole result event instead of a message
     * string.
     */
    @Override
    public final void forwardToAccountLoginShowError(ResultEvent devEvent) {

        if (fromLogin)
            fromLogin = false;

        AccountLoginActivity.loginResult = devEvent;
        Intent intent = new Intent(getApplicationContext(), AccountLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Logger2.debug("SplashActivity", "***** forwarding to login page!");
        SwitchForwardActivity(AccountLoginActivity.class, intent);
    }


    @Override
    public final void forwardToRealtimeStock() {
        // An SMS-link logon may have switched the account mode. Cached pages are therefore flagged
        // for refresh, and each open group tab is reset and finished before the main page starts
        // again.
        if (fromLogin) {
            fromLogin = false;
            Logger2.debug("SplashActivity", "Changed ModeType, Update UI");
            // BMP mode refreshes only its own index page; the other mode clears the portfolio and
            // refreshes the standard index page.
            if (ITDLApplication.instance.isBmpMode())
                BMPIndexActivity.needsRefresh = true;
            else {
                PortfolioActivity.pendingClear = true;
                IndexActivity.needsRefresh = true;
            }
            // if changed ModeType, finish the group tabs
            if (null != StockGroup.instance) {
                StockGroup.groupHelper.reset();
                StockGroup.instance.finish();
            }

            if (null != MonitorGroup.instance) {
                MonitorGroup.groupHelper.reset();
                MonitorGroup.instance.finish();
            }

            if (null != IndexGroup.instance) {
                IndexGroup.groupHelper.reset();
                IndexGroup.instance.finish();
            }

            if (null != MoreGroup.instance) {
                MoreGroup.groupHelper.reset();
                MoreGroup.instance.finish();
            }
            // Both branches run SwitchRunnable(1) on the shared executor and select tab 0 before
            // the main page is shown.
            PushMessageState.modeChanged = true;
            ((ExecutorService) AppExecutors.getInstance().executor).execute(new SwitchRunnable(1));
            RealtimeStockActivity.selectTab(0);
            Intent intent = new Intent(this, RealtimeStockActivity.class);
            // NEW_TASK with CLEAR_TOP removes any pages above an existing main page, whereas the
            // normal branch only reorders it to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            SwitchForwardActivity(RealtimeStockActivity.class, intent);
        } else {

            ((ExecutorService) AppExecutors.getInstance().executor).execute(new SwitchRunnable(1));
            Intent intent = new Intent(getApplicationContext(), RealtimeStockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            RealtimeStockActivity.selectTab(0);

            // pass a push message on to the main page
            boolean isPush = getIntent().getBooleanExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", false);
            Logger2.debug("SplashActivity", "Splash> isPush: " + isPush);
            // Push extras from the launch intent are copied onto the main-page intent and the
            // shared push flag is set. Missing ids pass through as null, since getStringExtra
            // returns null for an absent key.
            if (isPush) {
                String messageId = getIntent().getStringExtra("message.id");
                String messageTypeId = getIntent().getStringExtra("message.type.id");

                intent.putExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", true);
                intent.putExtra("message.id", messageId);
                intent.putExtra("message.type.id", messageTypeId);

                PushMessageState.pushMessage = true;

                Logger2.debug("SplashActivity", "Splash> Go to Main Activity=> iMsgId:" + messageId + ",iMsgTypeId:" + messageTypeId + "," + PushMessageState.pushMessage);
            }
            SwitchForwardActivity(RealtimeStockActivity.class, intent);
        }
    }

    /**
     * Called with true after a valid SMS link and with false from handleNotificationIntent. With
     * no network it shows a dialog and stops. Otherwise it logs on in mode 3, or falls back to
     * trial authorization when the user name or password is empty.
     */
    public final void startLogin(boolean fromSMS)
    {
        this.fromLogin = fromSMS;

        if (!CommonUtils.isNetworkConnected(this)) {
            String notice = getString(R.string.no_network_connection);
            CommonUtils.showSimpleDialog(this, notice, getString(R.string.button_ok), new SplashDialogClickListener(this, 1), false, null);
            return;
        }

        // Only logons from stored credentials are marked automatic.
        autoLogon = !fromSMS;

        String username = fromSMS ? savedUserName : SharedPrefsManager.getMixInstance().getUserName();
        String password = fromSMS ? savedPassword : SharedPrefsManager.getMixInstance().getPassword();

        if (!"".equals(username) && !"".equals(password)) {
            this.logon(3, username,
                    password, null);
        }
        else
            queryTrialAuth();
    }

    /**
     * Returns true and starts trial authorization when the welcome flag is still set. It does the
     * same when the first-logon, first-trial and first-buy-now flags are all set and no
     * credentials are saved. In every other case it returns false and does nothing else.
     */
    public final boolean showWelcomeIfFirst() {
        SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
        // A missing preferences object counts as a first run for every flag. For example, welcome
        // false, first logon true, trial true, buy-now true and no user falls through to
        // queryTrialAuth and returns true; the same flags with a saved user return false at the
        // buy-now check.
        boolean isFirstWelcome = prefs == null || prefs.getBoolean("preference_is_first_welcome_app", true);

        if (!isFirstWelcome)
        {
            boolean libFirstLogon = SharedPrefsManager.getMixInstance().isFirstLogon();
            if (!libFirstLogon)
                return false;

            prefs = SharedPrefsManager.getMixInstance().prefs;
            boolean isFirstTrial = prefs == null || prefs.getBoolean("preference_is_first_trial_app", true);
            if (!isFirstTrial)
                return false;

            prefs = SharedPrefsManager.getMixInstance().prefs;
            boolean isFirstBuyNow = prefs == null || prefs.getBoolean("PREFERENCE_IS_BUYNOW_APP", true);
            if (!isFirstBuyNow || isLoggedIn())
                return false;
        }

        // These rereads only feed the debug line below and do not change the outcome.
        SharedPreferences welcomePrefs = SharedPrefsManager.getMixInstance().prefs;
        boolean logFirstWelcome = welcomePrefs == null || welcomePrefs.getBoolean("preference_is_first_welcome_app", true);
        SharedPreferences trialPrefs = SharedPrefsManager.getMixInstance().prefs;
        boolean logFirstTrial = trialPrefs == null || trialPrefs.getBoolean("preference_is_first_trial_app", true);
        SharedPreferences buyNowPrefs = SharedPrefsManager.getMixInstance().prefs;
        boolean logFirstBuyNow = buyNowPrefs == null || buyNowPrefs.getBoolean("PREFERENCE_IS_BUYNOW_APP", true);
        Logger2.debug("SplashActivity", "IsFirstWelcome=" + logFirstWelcome + " or (IsFirstFreeTrial="
                + logFirstTrial
                + ",IsFirstBuyNow=" + logFirstBuyNow
                + ",IsFirstLogonAppByPrefs=" + SharedPrefsManager.getMixInstance().isFirstLogon()
                + ",NoUser=" + !isLoggedIn());

        autoLogon = true;
        Logger2.debug("SplashActivity", "TrialQueryAuth(false) first welcome");
        queryTrialAuth();

        return true;
    }

    /**
     * Clears the notification of the launch intent, then forwards a push message to the
     * running main page or else starts the login.
     */
    public final void handleNotificationIntent() {

        Logger2.verbose("SplashActivity", "ForwardToLoginPage: false");
        final Intent intent = getIntent();
        int notificationId = intent.getIntExtra("param.notification.id", 0);
        Logger2.debug("SplashActivity", "Splash> NotificationId=>" + notificationId);
        // An id of 0 means the extra was absent, so no notification is removed.
        if (0 != notificationId)
            cc.quarovo.tdstock.notification.utils.NotificationDeleteUtil.RemoveNotification(getApplicationContext(), String.valueOf(notificationId));

        boolean isPush = intent.getBooleanExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", false);
        Logger2.debug("SplashActivity", "Splash> isPush: " + String.valueOf(isPush) + ",isrunning: " + String.valueOf(PushMessageState.resumed));
        // The push goes straight to the main page only when that page is running, meaning the
        // resumed flag is set and its tab host exists; onResume skips the session reset under this
        // same condition. Otherwise the login path runs, and forwardToRealtimeStock copies the
        // push extras after logon.
        if (isPush && PushMessageState.resumed && RealtimeStockActivity.tabHost != null) {
            String messageId = intent.getStringExtra("message.id");
            String messageTypeId = intent.getStringExtra("message.type.id");

            Intent mainIntent = new Intent(this, RealtimeStockActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            mainIntent.putExtra("message.id", messageId);
            mainIntent.putExtra("message.type.id", messageTypeId);

            PushMessageState.pushMessage = true;

            Logger2.debug("SplashActivity", "Splash> Go to Main Activity=> iMsgId:" + messageId + ",iMsgTypeId:" + messageTypeId + "," + PushMessageState.pushMessage);
            SwitchForwardActivity(RealtimeStockActivity.class, mainIntent);
        } else {
            startLogin(false);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash theme must be applied before super.onCreate; Android 12 and later use a
        // separate delegate for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            new SplashActivityDelegate(this).applySplashTheme();
        } else {
            new ComponentWrapper(this, 6).applySplashTheme();
        }
        super.onCreate(savedInstanceState);
        boolean isInverse = false;

        int currentOrientation = getRequestedOrientation();
        // Orientation is locked while the natural orientation is measured. It is then forced to
        // portrait on small screens, or else restored to the earlier request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        int rotation = BaseActivity.display.getOrientation();

        Logger2.verbose(getClassName(), "Rotation Value=" + rotation);
        int rotWidth = 0;
        int rotHeight = 0;

        // A rotation of 90 or 270 degrees swaps the sides. For example, 1280x800 at rotation 1 becomes
        // 800x1280, a natural portrait, so inverse is false.
        if (rotation == 1 || rotation == 3) {
            Logger2.verbose(getClassName(), "Rotation is: 90 or 270");
            rotWidth = BaseActivity.displayHeight;
            rotHeight = BaseActivity.displayWidth;
        } else {
            Logger2.verbose(getClassName(), "Rotation is: 0 or 180");
            rotWidth = BaseActivity.displayWidth;
            rotHeight = BaseActivity.displayHeight;
        }

        // Natural landscape sets the session's inverse flag to true.
        if (rotWidth > rotHeight) {
            isInverse = true;
            ITDLApplication.instance.inverse = isInverse;
            Logger2.verbose(getClassName(), "*** Natural Orientation is landscape, isInvese=true");
        } else {
            isInverse = false;
            ITDLApplication.instance.inverse = isInverse;
            Logger2.verbose(getClassName(), "*** Natural Orientation is portrait, isInverse=false");
        }
        setRequestedOrientation(AdUtils.isSmallScreen(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : currentOrientation);

        setContentView(R.layout.splash);

        if (!AdUtils.isSmallScreen(this)) {
            TopCropImageView splashbkimagview = (TopCropImageView) findViewById(R.id.splash_bk_icon);
            // On large screens the background is fitted whole instead of top-cropped when the
            // display is landscape or its height/width ratio is under 1.4. For example, 1280x1600
            // gives 1.25 and uses FIT_CENTER, while 720x1280 gives about 1.78 and keeps the crop.
            if ((BaseActivity.displayWidth > BaseActivity.displayHeight) || ((float) BaseActivity.displayHeight / BaseActivity.displayWidth < 1.4))
            {
                splashbkimagview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                splashbkimagview.applyScale = false;
            }
        }

        Logger2.debug("SplashActivity", "create a new instance !");


        // [1] check deep link
        boolean ifIsSmsDeepLink = this.handleSmsLoginDeepLink(this.getIntent());
        // A valid SMS link ends creation here; onResume checks the same link again and starts the
        // logon.
        if (ifIsSmsDeepLink) {
            return;
        }

        // [2] if no login and the first in welcome page
        boolean isLoggedIn = isLoggedIn();
        if (!isLoggedIn) {
            SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
            // Here the welcome path is tried only when the new-handset preference is set, and a
            // shown welcome ends creation.
            if (prefs != null && prefs.getBoolean("PREFS_ITEM_NEW_HANDSET_IMEI", false)) {

                boolean ifShowWelcome = showWelcomeIfFirst();

                if (ifShowWelcome) {
                    Logger2.debug("SplashActivity", "GOTOWelcome~");
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so unknown items are also reported as handled.
        switch (item.getItemId()) {
            case R.id.menuOptionExit:
                exitApp();
                break;

            case R.id.menuOptionLogon:
                Logger2.verbose("SplashActivity", "Menu Logon");
                switchForward(AccountLoginActivity.class);
                break;
        }
        return true;
    }

    @Override
    public final void onResume() {
        // reset the session before a new login: not for a push that handleNotificationIntent hands to the
        // running main page, whose session goes on (reset, its streams would log on again through this page)
        if (ITDLApplication.instance != null && !(getIntent().getBooleanExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", false)
                && PushMessageState.resumed && RealtimeStockActivity.tabHost != null)) {
            ITDLApplication.instance.exitSession();
            ITDLApplication.instance.accountId = null;
            ITDLApplication.instance.password = null;
            ITDLApplication.instance.freeTrial = false;
            if (null != ITDLApplication.instance.streamClient && ITDLApplication.instance.streamClient.isConnected())
                ITDLApplication.instance.streamClient.setStateIfConnecting(1);
        }
        // If the application is marked as exited, the process ends instead of routing.
        if (ITDLApplication.instance.appExited) {
            exitApp();
        } else {

            super.onResume();

            Logger2.debug("SplashActivity", "OnResume is done!");

            if (null != navigator)
                navigator.setRoot(this.getClass());

            // The link is consumed here: its data is cleared so a later resume does not log on
            // again, then the logon uses the link credentials.
            boolean ifIsSmsDeepLink = handleSmsLoginDeepLink(getIntent());

            if (ifIsSmsDeepLink) {
                getIntent().setData(null);
                startLogin(true);
                return;
            }

            // The toast appears once for each failed link, because the flag is cleared right away.
            if (deepLinkInvalid) {
                deepLinkInvalid = false;
                Toast.makeText(this, "SMS鏈接已失效", Toast.LENGTH_LONG).show();
            }

            // With no saved credentials and no new-handset flag, a stored handset id starts an
            // online check. Without an id, the welcome path is tried first and then the
            // notification path.
            if (!isLoggedIn()) {
                SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
                if (prefs == null || !prefs.getBoolean("PREFS_ITEM_NEW_HANDSET_IMEI", false)) {
                    SharedPreferences handsetPrefs = SharedPrefsManager.getMixInstance().prefs;
                    String strInstalledHandSetId = "";
                    if (handsetPrefs != null)
                        strInstalledHandSetId = handsetPrefs.getString("PREFS_ITEM_HANDSET_IMEI", "");
                    if (strInstalledHandSetId.length() > 0) {
                        if (!CommonUtils.isNetworkConnected(this)) {
                            String notice = getString(R.string.no_network_connection);
                            CommonUtils.showSimpleDialog(this, notice, getString(R.string.button_ok), new SplashDialogClickListener(this, 0), false, null);
                            return;
                        }
                        boolean tempUsingTestServer = AppConfig.usingTestServer;
                        String iMEIurl =
                                String.format("https://www.enroll.example/enroll/checkImei.do?serial=%s&appType=0", strInstalledHandSetId);

                        // The request is given a dispatcher and ActivationResponseHandler mode 4,
                        // with this page as extra, and runs on its own thread. onResume returns at
                        // once, so any further routing depends on that handler.
                        EmojiMetadataRepo httpRequest = new EmojiMetadataRepo();
                        httpRequest.target = new MessageDispatcher(httpRequest, 4);
                        httpRequest.extra = this;
                        httpRequest.url = iMEIurl;
                        ActivationResponseHandler mHttpResponseHandler = new ActivationResponseHandler(this, 4);
                        httpRequest.listener = mHttpResponseHandler;
                        TradeRequestThread httpConnThread = new TradeRequestThread(httpRequest, 8);
                        httpConnThread.start();
                        return;
                    }
                    if (showWelcomeIfFirst())
                        Logger2.debug("SplashActivity", "GOTOWelcome~");
                    else
                        handleNotificationIntent();
                } else {

                    handleNotificationIntent();
                }
            } else {

                handleNotificationIntent();
            }
        }
    }


    /**
     * Accepts only a VIEW intent whose data starts with the login prefix. The remainder is
     * decrypted and split into user name, password and mode. Returns true for mode 1, or for mode
     * 0 when no one is logged in or the stored user is demouser. A bad link sets deepLinkInvalid,
     * and any exception is only logged; both return false.
     */
    public final boolean handleSmsLoginDeepLink(Intent intent) {

        try {

            String action = intent.getAction();
            String url = intent.getDataString();
            Uri content_url = intent.getData();

            Logger2.verbose("SplashActivity", "handleSMSLoginDeepLink...............");
            Logger2.verbose("SplashActivity", "action = " + action);
            Logger2.verbose("SplashActivity", "dataString = " + url);

            if (Intent.ACTION_VIEW.equals(action) && !TextUtils.isEmpty(url)) {
                Logger2.verbose("SplashActivity", "data = " + content_url.toString());
                Logger2.verbose("SplashActivity", "Scheme: " + content_url.getScheme());
                Logger2.verbose("SplashActivity", "Host: " + content_url.getHost());
                Logger2.verbose("SplashActivity", "Path: " + content_url.getPath());
                Logger2.verbose("SplashActivity", "PathSegments: " + content_url.getPathSegments());
                Logger2.verbose("SplashActivity", "LastPathSegment: " + content_url.getLastPathSegment());

                if (!TextUtils.isEmpty(url) && url.startsWith("tdstock://login=")) {
                    String encryptText = url.substring("tdstock://login=".length());
                    Logger2.verbose("SplashActivity", "encryptText: " + encryptText);

                    String deepLinkDecryptText = CommonUtils.decryptDeepLink(encryptText);
                    Logger2.verbose("SplashActivity", "deepLinkDecryptText: " + (deepLinkDecryptText == null ? null : "***"));

                    if (deepLinkDecryptText == null) {
                        this.deepLinkInvalid = true;

                        return false;
                    }

                    // decrypted text: user name, password, mode
                    String[] tempSplit = deepLinkDecryptText.split(",");
                    // Fields past the third are ignored. split drops trailing empty strings, so
                    // text ending in empty fields can count fewer than three.
                    if (tempSplit.length < 3) {

                        this.deepLinkInvalid = true;

                        return false;
                    }

                    this.deepLinkInvalid = false;
                    this.savedUserName = tempSplit[0];
                    this.savedPassword = tempSplit[1];
                    String strMode = tempSplit[2];
                    // Credentials are stored before the mode check. For example, mode 0 with the
                    // stored user demouser returns true, while mode 0 with another saved user
                    // returns false and leaves the credentials stored but unused.
                    boolean handleIt = strMode.equals("0") && (!isLoggedIn() || SharedPrefsManager.getMixInstance().getUserName().equals("demouser"));
                    if (strMode.equals("1"))
                        handleIt = true;
                    if (handleIt)
                        return true;
                }
            }
        } catch (Exception ex) {
            Logger2.error("SplashActivity", "handleSMSLoginDeepLink error : " + ex.getMessage());
        }

        return false;
    }

}
