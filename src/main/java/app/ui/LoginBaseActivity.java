/*
 * Abstract base activity that handles account logon, the dialogs shown after it and two overlay
 * toasts. Subclasses call logon, directly or through logonTdlDemo or finishLogin; it packs the
 * credentials and this activity into a CdrRecordStore and asks the session to log in. A started
 * login shows a wait dialog, and a failed one goes to the onLogonFailed and onLogonError hooks.
 * Responses to the requests made here arrive through onResponse and run as a ResponseTask on the
 * primary executor. showWelcomeMessage either hands over to an advertisement page or builds a
 * dialog from the shared static welcomeInfo, with showNewUserAdvisory as its fallback. The static
 * fields are shared by every subclass instance, so these flows act on whichever activity or view
 * last set them.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.BaseActivity2;
import app.base.ProtocolUtils;
import app.http.ClickListenerAction;
import app.http.HttpRequestHelper;
import app.http.ResponseCallback;
import app.http.ResponseData;
import app.error.AccountSession;
import app.error.ResultEvent;
import app.device.CdrRecordStore;
import app.async.DismissOnCancelListener;
import app.async.ResultCode;
import app.dialog.DialogClickListener;
import app.imageload.ActionRunnable;
import app.imageload.ToastCallback;
import app.dispatch2.SwitchRunnable;
import app.notification.SharedPrefsManager;
import app.util2.CommonUtils;
import logging.ErrorLogger;
import logging.Logger2;
import app.executors.AppExecutors;
import trading.ui.ProgressDialogHolder;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AdvertisementActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;

import java.util.concurrent.ExecutorService;

public abstract class LoginBaseActivity extends BaseActivity2 implements ResponseCallback {

    /**
     * Shared by every subclass instance; dismissDialogs closes it only if it is showing, but it
     * always sets the field back to null.
     */
    public static Dialog dialog = null;
    /**
     * Created lazily by the two show methods and set back to null by dismissProgressDialog. While
     * it is non-null it is reused, so a later show keeps the first title and the first cancelable
     * setting.
     */
    public ProgressDialogHolder progressDialog;

    /**
     * When true, a login that has started shows no wait dialog.
     */
    public boolean autoLogon = false;
    /**
     * Filled from the stored account id on the first mode-3 logon, if it is still null.
     */
    public String lastLogonAccount = null;
    /**
     * Stops queryTrialAuth from sending a second device registration; it is set to true just
     * before the request is sent.
     */
    public boolean trialChecking = false;

    /**
     * Set by showAdPrompt to the screen that launches the ad page; onActivityResult continues the
     * welcome flow on this same screen.
     */
    public static Activity currentActivity;

    /**
     * Mutable welcome state read by showWelcomeMessage; a status code of "0" or null selects the
     * normal dialogs, and any other value selects the login prompt.
     */
    public static AccountSession welcomeInfo = new AccountSession("", "", "", "", "", "", "", "", "", "", "", "", "");

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class; the
     * delayed disclaimer task, the ad launch and the overlay window tasks are all posted through
     * it.
     */
    public static final Handler handler = new Handler();

    /**
     * In this class it is set only when the login-prompt variant of the welcome dialog opens;
     * isMessageDialogShowing reads it.
     */
    public static boolean welcomeDialogShowing = false;

    /**
     * Both are cached by the first showToastMessage call, from the context that call receives.
     */
    public static WindowManager windowManager;
    public static Display defaultDisplay;
    /**
     * Each view is inflated once and reused; every toast call only replaces its text.
     */
    public static ViewGroup topToastView;
    public static ViewGroup centerToastView;

    // Handles the response on a background executor
    @Override
    public final void onResponse(final ResponseData response) {
        ((ExecutorService) AppExecutors.getInstance().primaryExecutor).execute(new ResponseTask(0, this, response));
    }


    /**
     * Empty hook for subclasses.
     */
    public void onLoginReady() {
    }

    public void onLoginStateChanged() {
    }

    /**
     * logon calls this with the messageI101 text after a login fails to start, right after
     * onLogonFailed.
     */
    public void onLogonError(String msg) {
    }

    /**
     * Receives the mode and credentials of the failed attempt, before onLogonError runs.
     */
    public void onLogonFailed(int loginMode, String username, String password) {
    }


    /**
     * Returns true only if the login-prompt welcome dialog was opened and CommonUtils' current
     * dialog still reports that it is showing.
     */
    public static boolean isMessageDialogShowing() {
        if (welcomeDialogShowing && CommonUtils.currentDialog != null) {
            return CommonUtils.currentDialog.isShowing();
        }
        return false;
    }

    /**
     * Works out which of three first-use prompts are pending and posts a DisclaimerDialogTask with
     * all three flags one second later. If none is pending and the app is in BMP mode, it shows
     * the timeout tag on the stock info screen instead.
     */
    public static void showNewUserAdvisory(Context context) {

        boolean showFirstLogon = true;
        // The non-short-circuit OR evaluates both pooling checks; either one being enabled makes
        // the advisory a candidate.
        boolean advisoryCandidate = ITDLApplication.instance.isPooling1Enabled() | ITDLApplication.instance.isPooling2Enabled();
        // A demo stream client suppresses the advisory.
        boolean advisoryDismissed = ITDLApplication.instance.streamClient.isDemo();
        boolean showDisclaimer = SharedPrefsManager.getMixInstance().isDisclaimerPending();


        SharedPreferences sharedPreferences = SharedPrefsManager.getMixInstance().prefs;
        // If the preferences are unavailable, the advisory counts as pending.
        boolean advisoryPending = sharedPreferences == null ? true : sharedPreferences.getBoolean("PREFS_TDSTCOKPRO_FIRSTLOGON_ADVISORY", true);

        // Example: pooling 1 is enabled, the flag was never stored (default true) and the client
        // is not in demo mode, so the advisory is shown.
        boolean showAdvisory = advisoryCandidate && advisoryPending && !advisoryDismissed;

        SharedPreferences sharedPreferences2 = SharedPrefsManager.getMixInstance().prefs;
        // The first-logon prompt is dropped if the stored flag is false or the app is in BMP mode;
        // unavailable preferences leave it on.
        if ((sharedPreferences2 == null ? false : !sharedPreferences2.getBoolean("TDstockPRO_FirstLogon", true)) || ITDLApplication.instance.isBmpMode()) {
            showFirstLogon = false;
        }


        // A single pending prompt is enough to schedule the task; the task gets all three flags
        // and decides what to show.
        if (showDisclaimer || showAdvisory || showFirstLogon) {
            Handler handler2 = handler;
            DisclaimerDialogTask disclaimerDialogTask = new DisclaimerDialogTask(context, showDisclaimer, showAdvisory, showFirstLogon);
            handler2.postDelayed(disclaimerDialogTask, 1000L);
        } else {
            // Runs only when a StockGroup context is hosting a BMPCurrentStockInfoActivity.
            if (ITDLApplication.instance.isBmpMode() && (context instanceof StockGroup)) {
                Activity activityCurrentActivity = ((StockGroup) context).getCurrentActivity();
                if (activityCurrentActivity != null && (activityCurrentActivity instanceof BMPCurrentStockInfoActivity)) {
                    BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity = (BMPCurrentStockInfoActivity) activityCurrentActivity;
                    // Exceptions from the fragment are printed and swallowed so the welcome flow
                    // ends quietly.
                    try {
                        if (bMPCurrentStockInfoActivity.stockFragment != null) {
                            bMPCurrentStockInfoActivity.stockFragment.showTimeoutTag();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns true when it takes over the welcome flow and false when no ad is due, in which case
     * the caller goes on. It shares the class lock with showWelcomeMessage and showToastMessage.
     */
    public static synchronized boolean showAdPrompt(Context context, boolean showDisclamer) {
        String str;

        // Once firstShow is false, no ad is offered.
        if (!AdvertisementActivity.firstShow) {
            return false;
        }

        // The ad payload is read from the session's clientPort field; null or empty means there is
        // no ad.
        String adPrompt = ITDLApplication.instance.streamClient.session.clientPort;
        if (adPrompt != null && !"".equals(adPrompt)) {
            str = "adPrompt=>".concat(adPrompt);
            Logger2.debug("z", str);
            // The passed context is used if it is an Activity; otherwise the application's current
            // activity is used.
            if (context instanceof Activity) {
                currentActivity = (Activity) context;
            } else {
                currentActivity = ITDLApplication.instance.currentActivity;
            }
            // With no activity to host the page it still returns true, so the welcome flow stops
            // and firstShow stays true for a later attempt.
            if (currentActivity == null) {
                return true;
            }
            String str2 = adPrompt;

            Intent intent = new Intent();
            intent.setClass(currentActivity, AdvertisementActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_PARAM_DATA", str2);
            intent.putExtra("INTENT_PARAM_DATA_BL", showDisclamer);
            // The intent carries showDisclamer so onActivityResult can hand the same flag back to
            // showWelcomeMessage. The page is shown once: a welcome run again before it opens (a
            // resumed screen's own and the one of the connected state it registers for) offers none.
            AdvertisementActivity.firstShow = false;
            // The intent goes to an ActionRunnable with argument 2, posted 500 ms later on the
            // shared handler.
            handler.postDelayed(new ActionRunnable(intent, 2), 500L);
            return true;
        }
        return false;
    }

    /**
     * Exceptions are printed and swallowed. If dismissing the static dialog throws,
     * CommonUtils.currentDialog is left as it is.
     */
    public static void dismissDialogs() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }

            // Unlike the static dialog, this one is dismissed without checking isShowing.
            if (CommonUtils.currentDialog != null) {
                CommonUtils.currentDialog.dismiss();
                CommonUtils.currentDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortens the message to the text after its first space, capped at five characters. For
     * example, "MA 12345678" becomes "12345678" and then "12345". A null message throws inside the
     * try and nothing is shown.
     */
    public static void showTopToast(final Context context, final String msg) {
        try {
            String sMsgShow = msg;
            if (sMsgShow.indexOf(" ") != -1) {
                sMsgShow = sMsgShow.substring(sMsgShow.indexOf(" ") + 1, sMsgShow.length());
            }
            if (sMsgShow.length() >= 5) {
                sMsgShow = sMsgShow.substring(0, 5);
            }

            if (topToastView == null) {
                topToastView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.kline_setting_toast_top, null);
            }

            TextView messageCenterTxt = (TextView) topToastView.findViewById(R.id.message2ShowTxt);
            messageCenterTxt.setText(sMsgShow);

            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            wmParams.x = 0;
            wmParams.y = 0;
            wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The overlay takes neither focus nor touches, so input still reaches the window below
            // it.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            wmParams.format = PixelFormat.TRANSLUCENT;
            wmParams.windowAnimations = 0; // 未設定動畫效果

            int screenWidth = BaseActivity.displayWidth;
            int screenHeight1 = BaseActivity.displayHeight;
            // Before the text view has been laid out, these sizes read 0, so the text's own size
            // then plays no part in the offsets below.
            int message2ShowTxtWidth = messageCenterTxt.getWidth();
            int message2ShowTxtHeight = messageCenterTxt.getHeight();
            int leftWidth = screenWidth / 2;
            int width1 = leftWidth / 5;
            int width2 = width1 / 2;
            int leftHeight = screenHeight1 / 2;
            int height1 = leftHeight / 8;
            int height2 = height1 / 2;

            // Example: with a width of 1080 and a text width of 0, width2 is 54 and x = 54 * -3 +
            // (27 - 0) = -135.
            wmParams.x = (screenWidth / 20) * -3 + ((width2 / 2) - (message2ShowTxtWidth / 2));
            // Example: with a height of 1920 and a text height of 0, height2 is 60 and y = 960 -
            // 120 - (30 - 0) + 3 = 813.
            wmParams.y = (screenHeight1 / 2) - (screenHeight1 / 16) + -((height2 / 2) - (message2ShowTxtHeight / 2)) + 3;

            // The window operation runs on the shared handler's thread; any exception before it is
            // posted is dropped without a log.
            WindowViewTask operate = new WindowViewTask(wmParams, 2);
            handler.post(operate); // 创建浮动窗口
        } catch (Exception e) {
        }
    }

    /**
     * Shows the overlay at the top with 60 percent alpha, then starts a WindowDragThread. The
     * thread gets a second WindowViewTask (argument 1) built on the same LayoutParams instance,
     * together with a ToastCallback.
     */
    public static void showCenterToast(final Context context, final Display display, final String msg) {
        try {
            if (centerToastView == null) {
                centerToastView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.kline_setting_toast, null);
            }
            TextView messageCenterTxt = (TextView) centerToastView.findViewById(R.id.message2ShowTxt);
            messageCenterTxt.setText(msg);

            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            wmParams.x = 0;
            wmParams.y = 0;
            wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            wmParams.format = PixelFormat.TRANSLUCENT;

            wmParams.windowAnimations = 0; // 未設定動畫效果 0

            // 设置默认位置
            wmParams.gravity = Gravity.TOP;
            wmParams.alpha = 0.6f;

            // Example: with a display width of 1080 and a text width of 200, x = -(540 - 100 - 10)
            // = -430.
            wmParams.x = -(BaseActivity.displayWidth / 2 - messageCenterTxt.getWidth() / 2 - 10);
            // The overlay sits 40 px below the top edge.
            wmParams.y = 40;

            WindowViewTask operate2show = new WindowViewTask(wmParams, 0);
            handler.post(operate2show); // 创建浮动窗口

            // The show task and this task share one LayoutParams object, so any change one makes
            // to it is visible to the other.
            WindowViewTask operate2task = new WindowViewTask(wmParams, 1);
            ToastCallback toastCallback = new ToastCallback(1);
            WindowDragThread myThread = new WindowDragThread(wmParams, display, operate2task, toastCallback);
            myThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Runs after logon. It first yields to the ad page. For status "0" it merges a stored upgrade
     * message into welcomeInfo and decides whether a download prompt replaces the text. Then it
     * shows one of five dialog layouts, or falls back to the disclaimer chain when there is no
     * message.
     */
    public static synchronized void showWelcomeMessage(final Context context, final boolean showDisclaimer) {
        boolean showDownload = true;

        if (showAdPrompt(context, showDisclaimer)) {
            return;
        }

        AccountSession upgradeErrMsg = null;

        // Reads the session's loggedIn state; a logged-in session blocks the download prompt.
        boolean creditCardNotSeveral = ITDLApplication.instance.streamClient.session.loggedIn;
        // Only status "0" merges the stored upgrade fields. A null status skips the merge but
        // still takes the normal dialog branch further down.
        if (welcomeInfo.statusCode != null && welcomeInfo.statusCode.equals("0")) {
            upgradeErrMsg = SharedPrefsManager.getMixInstance().getUpgradeErrorMessage();
            if (upgradeErrMsg != null) {
                welcomeInfo.message = upgradeErrMsg.message;
                welcomeInfo.positiveButtonText = upgradeErrMsg.positiveButtonText;
                welcomeInfo.compareInfo = upgradeErrMsg.compareInfo;
                welcomeInfo.extraInfo = upgradeErrMsg.extraInfo;
                welcomeInfo.extraData = upgradeErrMsg.extraData;
                welcomeInfo.negativeButtonText = upgradeErrMsg.negativeButtonText;
            }
            SharedPreferences sharedPreferences = SharedPrefsManager.getMixInstance().prefs;
            // The payment flag is stored per account, under a key that ends with the account id.
            boolean paymentStatus = sharedPreferences == null ? false : sharedPreferences.getBoolean("PREFERENCE_BUYNOW_PAYMENT_STATUS_".concat(SharedPrefsManager.getMixInstance().getAccountId()), false);

            // The download prompt appears only when payment is recorded and the session is not
            // logged in. Example: paid and not logged in gives showDownload true, so the message
            // becomes messageI113.
            if (!paymentStatus || creditCardNotSeveral) {
                showDownload = false;
            }
            // Logs both inputs to the download decision; the preference is read a second time only
            // for this log line.
            StringBuilder sb2 = new StringBuilder("isCreditCardNotServeral(false)=");
            sb2.append(creditCardNotSeveral);
            sb2.append(",SharedPrefs(true)=");
            SharedPreferences sharedPreferences2 = SharedPrefsManager.getMixInstance().prefs;
            sb2.append(sharedPreferences2 == null ? false : sharedPreferences2.getBoolean("PREFERENCE_BUYNOW_PAYMENT_STATUS_".concat(SharedPrefsManager.getMixInstance().getAccountId()), false));
            Logger2.debug("z", sb2.toString());
            if (showDownload) {
                welcomeInfo.message = context.getString(R.string.messageI113);
            }
        } else {
            // Any other status uses neither the upgrade data nor the download prompt.
            upgradeErrMsg = null;
            showDownload = false;
        }

        Logger2.debug("z", "showWelcomeMessage=" + welcomeInfo.toString());
        // With no message, nothing is shown; the advisory chain runs only if the caller asked for
        // the disclaimer.
        if (welcomeInfo.message == null || welcomeInfo.message.length() == 0) {
            if (showDisclaimer) {
                showNewUserAdvisory(context);
                return;
            }
            return;
        }

        String okFlag = welcomeInfo.okOnlyFlag;
        final AccountSession accountSession = upgradeErrMsg;
        final String listenerFlag = okFlag;
        // One listener serves several branches and gets the upgrade data, the download flag, the
        // OK-only flag, the context and the disclaimer flag.
        LoginResultClickListener loginResultClickListener = new LoginResultClickListener(accountSession, showDownload, listenerFlag, context, showDisclaimer);

        String actionData = welcomeInfo.actionData;
        // Branch order for a null or "0" status: an OK-only flag of "1" wins, then action data,
        // then compareInfo, then the download prompt, then a plain OK dialog. Any other status
        // shows the login prompt.
        if (welcomeInfo.statusCode == null || welcomeInfo.statusCode.equals("0")) {
            if (okFlag == null || !okFlag.equals("1")) {
                if (actionData == null || actionData.length() == 0) {

                    String ttime_info = welcomeInfo.compareInfo;
                    if (ttime_info == null || ttime_info.length() == 0) {
                        if (showDownload) {
                            Logger2.debug("z", "welcomeDialog > dowload MangoPRO");
                            ActionClickListener actionClickListener = new ActionClickListener(context, 2);
                            CommonUtils.showStaticDialogWithListener(context, context.getString(R.string.alertDialog_title),
                                    welcomeInfo.message, "\u4e0b\u4e00\u6b65 >", actionClickListener);
                        } else {
                            Logger2.debug("z", "welcomeDialog > else");
                            CommonUtils.showStaticDialogWithListener(context, context.getString(R.string.alertDialog_title),
                                    welcomeInfo.message, context.getString(R.string.buttonOK), loginResultClickListener);
                        }

                    } else {
                        Logger2.debug("z", "welcomeDialog > compare btn");
                        // Compare layout: the positive button uses ActionClickListener 1 and the
                        // negative button continues through loginResultClickListener.
                        ActionClickListener actionClickListener2 = new ActionClickListener(context, 1);
                        CommonUtils.showCustomDialog(context, "", welcomeInfo.message, welcomeInfo.positiveButtonText,
                                actionClickListener2, welcomeInfo.negativeButtonText, loginResultClickListener, null,
                                false);
                    }
                } else {
                    // Action layout: the action button runs ClickListenerAction 5 with the action
                    // data, and cancel continues the login flow.
                    ClickListenerAction clickListenerAction = new ClickListenerAction(5, actionData, context);
                    CommonUtils.showStaticDialog(context, context.getString(R.string.alertDialog_title), welcomeInfo.message,
                            welcomeInfo.actionButtonText, clickListenerAction, context.getString(R.string.alertStaticActionCancel),
                            loginResultClickListener);
                }
            } else {
                CommonUtils.showStaticDialogWithListener(context, context.getString(2131886589),
                        welcomeInfo.message, context.getString(R.string.buttonOK), loginResultClickListener);
            }
        } else {
            // Any status other than null or "0" shows only a login button handled by
            // ActionClickListener 0.
            ActionClickListener actionClickListener3 = new ActionClickListener(context, 0);
            String loginButton = context.getString(R.string.alertStaticActionLogin);
            // Set before the dialog opens so that isMessageDialogShowing can report it.
            welcomeDialogShowing = true;
            CommonUtils.showStaticDialogWithListener(context, "", welcomeInfo.message, loginButton, actionClickListener3);
        }
    }

    /**
     * Shows both overlays with the same text; the window manager and display come from the first
     * context ever passed.
     */
    public static synchronized void showToastMessage(Context context, String str) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (defaultDisplay == null) {
            defaultDisplay = windowManager.getDefaultDisplay();
        }

        showCenterToast(context, defaultDisplay, str);
        showTopToast(context, str);
    }

    /**
     * Hides the wait dialog and drops the holder, so the next show builds a new one. Failures are
     * logged, with IllegalArgumentException kept apart from other exceptions.
     */
    public final void dismissProgressDialog() {
        try {
            ProgressDialogHolder progressDialogHolder = this.progressDialog;
            if (progressDialogHolder != null) {
                progressDialogHolder.hideWaitingDialog();
                this.progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("z", "DismissProgressDialog=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("DismissProgressDialog=>Exception: "), "z");
        }
    }

    /**
     * Skipped when the argument is 1 or the client is in demo mode. Bookmarks are requested only
     * when no local last-update time is stored; the response comes back through onResponse.
     */
    public final void checkBookmarkUpdate(int i) {
        String strT = "";
        if (1 == i || session.streamClient.isDemo()) {
            return;
        }

        SharedPreferences sharedPreferences = SharedPrefsManager.getMixInstance().prefs;
        if (sharedPreferences != null) {
            strT = sharedPreferences.getString("preference_last_bookmark_update", "");
        }

        // Logs the local time beside the session's clientIp field, labeled as the application's
        // last update time.
        Logger2.debug("z", ProtocolUtils.builderOf3("LocalLastUpdateTime: ", strT, ",ApplicationLastUpdateTime: ").append(session.streamClient.session.clientIp).toString());

        if (strT == null || "".equals(strT)) {
            ResultCode resultCode = HttpRequestHelper.getBookmark(this, this);
            // SYSTEM_BUSY is logged the same way as OK, as a request that was issued.
            if (resultCode == ResultCode.OK || resultCode == ResultCode.SYSTEM_BUSY) {
                Logger2.debug("z", "Bookmark request...");
            } else {
                Logger2.debug("z", "Bookmark request fail.");
            }
        }
    }

    /**
     * Mode 2 with user "tdldemo" uses an ordinary login, any other mode-2 user gets a free-trial
     * login, and all other modes use an ordinary login. A true result shows the uncancelable wait
     * dialog unless autoLogon is set; false calls both failure hooks.
     */
    public final void logon(final int loginMode, final String userCode, final String userPasswd, final String ipAddress) {

        String str = "LogonToApp=>status:";
        Logger2.debug("z", "LoginMode=>" + ProtocolUtils.loginModeNameOrNull(loginMode) + ", " + userCode + ", AutoLogin: " + this.autoLogon);
        // The store carries this activity and the credentials into the session call.
        CdrRecordStore cdrRecordStore = new CdrRecordStore();
        cdrRecordStore.keys = this;
        cdrRecordStore.counter = loginMode;
        cdrRecordStore.lock = userCode;
        cdrRecordStore.prefs = userPasswd;
        cdrRecordStore.values = ipAddress;

        // The session check is assigned to the static validSession inside the log expression;
        // removing the log call would also remove that assignment.
        Logger2.v("z", "VaildSession: " + (app.session.AppExecutors.validSession = SharedPrefsManager.getMixInstance().checkSession(loginMode, userCode, userPasswd)));

        boolean logonResult = false;

        if (2 != loginMode) {
            if (3 == loginMode) {
                if (lastLogonAccount == null) {
                    lastLogonAccount = SharedPrefsManager.getMixInstance().getAccountId();
                }
                if (userCode != null) {
                    lastLogonAccount.equals(userCode);
                }
            }
            logonResult = session.login(userCode, userPasswd, cdrRecordStore);
        } else if ("tdldemo".equals(userCode)) {
            logonResult = session.login(userCode, userPasswd, cdrRecordStore);
        } else {
            logonResult = session.freeTrialLogin(cdrRecordStore);
        }
        Logger2.debug("z", str + logonResult);
        if (logonResult) {
            if (!this.autoLogon) {
                // This is the uncancelable variant, but an existing cancelable holder is reused as
                // it is.
                showUncancelableProgressDialog(getString(R.string.waitingDialogLogon));
            }
        } else {
            onLogonFailed(loginMode, userCode, userPasswd);
            onLogonError(getString(R.string.messageI101));
        }
    }

    /**
     * Empty is tested before null, and null is caught by the second test; both fall back to
     * messageI101.
     */
    public void showMessageDialog(String message) {
        if ("".equals(message) || message == null) {
            message = getString(R.string.messageI101);
        }
        try {
            CommonUtils.showSimpleDialog(this, message, getString(R.string.buttonOK), null, false, null);
        } catch (IllegalArgumentException e) {
            Logger2.error("z", "ShowMessageDialog=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("ShowMessageDialog=>Exception: "), "z");
        }
    }

    /**
     * If a holder already exists, the title given here is ignored.
     */
    public final void showProgressDialog(String title) {
        try {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialogHolder(this, title);
            }
            this.progressDialog.showWaitingDialog();
        } catch (IllegalArgumentException e) {
            Logger2.error("z", "ShowProgressDialog=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("ShowProgressDialog=>Exception: "), "z");
        }
    }

    /**
     * Builds the holder with false as its third argument; the constructor's handling of that flag
     * is not visible from here.
     */
    public final void showUncancelableProgressDialog(String title) {
        try {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialogHolder(this, title, false);
            }
            this.progressDialog.showWaitingDialog();
        } catch (IllegalArgumentException e) {
            Logger2.error("z", "ShowProgressDialog=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("ShowProgressDialog=>Exception: "), "z");
        }
    }

    /**
     * Mode 2 with user "tdldemo" takes the ordinary login branch in logon; the argument is passed
     * on as the IP address.
     */
    public final void logonTdlDemo(String str) {
        ErrorLogger.logWithValue("call TDLDemoLogonToLimitDelayBMPModeApp ", str, "z");
        logon(2, "tdldemo", "DEMO_PASSWORD_PLACEHOLDER", str);
    }

    /**
     * Ends the trial flow once the server has granted the trial (activation or trial check with
     * status "0"): logs on in the given mode.
     */
    public final void finishLogin(int loginMode, String userCode, String userPasswd, String ipAddress) {
        logon(loginMode, userCode, userPasswd, ipAddress);
    }

    /**
     * Shows why the trial was not granted; the user stays on this screen and is not logged on.
     */
    public final void showTrialMessage(String message) {
        showMessageDialog(message);
    }

    /**
     * The progress dialog is shown even if a check is already running; only the registration
     * request is skipped. The response is handled by ActivationResponseHandler with argument 2.
     */
    public final void queryTrialAuth() {
        Logger2.debug("z", "TrialQueryAuth, isTrialChecking=" + this.trialChecking);
        showProgressDialog(getString(R.string.tdidDialogTitle));

        if (this.trialChecking) {
            return;
        }
        this.trialChecking = true;
        session.sendDeviceRegistration(new ActivationResponseHandler(this, 2));
    }

    /**
     * Leaves the process kill to the application object.
     */
    public void exitApp() {
        Logger2.debug("z", "loginBase exitApp");
        ((ITDLApplication) getApplicationContext()).killProcess(this);
    }

    /**
     * Shows a cancelable dialog whose login button uses DialogClickListener 3, with
     * DismissOnCancelListener 7 for cancel. A null event throws inside the try and is logged by
     * the general catch.
     */
    public void forwardToAccountLoginShowError(final ResultEvent event) {
        try {
            String message = event.message;
            CommonUtils.showSimpleDialog(this, message, getString(R.string.alertStaticActionLogin),
                    new DialogClickListener(this, 3), true,
                    new DismissOnCancelListener(7));
        } catch (IllegalArgumentException e) {
            Logger2.error("z", "forwardToAccountLoginShowError=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("forwardToAccountLoginShowError=>Exception: "), "z");
        }
    }

    /**
     * SwitchRunnable 1 runs on the secondary executor while the activity switch goes on; there is
     * no ordering between the two.
     */
    public void forwardToRealtimeStock() {
        Logger2.debug("z", "Forwarding to RealtimeStockActivity!");
        ((ExecutorService) AppExecutors.getInstance().secondaryExecutor).execute(new SwitchRunnable(1));
        Intent intent = new Intent(this, RealtimeStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(RealtimeStockActivity.class, intent);
    }

    /**
     * Handles every request code, and only when result data is returned. The flag defaults to
     * false if the returned intent lacks it, and the welcome flow continues on the screen that
     * launched the ad.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            boolean showDisclaimer = data.getBooleanExtra("INTENT_PARAM_DATA_BL", false);
            Logger2.debug("z", "requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + showDisclaimer);

            if (currentActivity != null) {
                showWelcomeMessage(currentActivity, showDisclaimer);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu combMenu) {
        getMenuInflater().inflate(R.menu.combmenu, combMenu);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the first one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so selections this class does not handle are consumed as
        // well.
        if (menuItem.getItemId() == R.id.combMenuExitItem) {
            exitApp();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the wait dialog when the screen pauses; the next show creates a new holder.
        dismissProgressDialog();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the application is already marked as exited, a restarted screen shuts the app down
        // instead of staying open.
        if (((ITDLApplication) getApplicationContext()).appExited) {
            Logger2.debug("z", "loginBase onRestart to exitApp");
            exitApp();
        }
    }

    @Override
    public void onResume() {
        // The exit check runs before super.onResume.
        if (((ITDLApplication) getApplicationContext()).appExited) {
            exitApp();
        }
        super.onResume();
    }

    @Override
    public final void setContentView(int i) {
        // Every layout set by resource id gets its header initialized right after inflation.
        super.setContentView(i);
        initHeader(true);
    }
}
