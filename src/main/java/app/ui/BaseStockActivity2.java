/*
 * Base class for tabbed stock screens that keeps the streaming connection alive and reacts to its
 * status. Lifecycle callbacks track whether the screen is in the background, cancel loading tasks
 * and release quota on pause, and on resume reconnect when the screen's class is listed in
 * stockActivityClasses. Connection status codes arrive through onIndex: code 8 forces the login
 * screen, codes 1, 7 and 10 trigger a reconnect, and code 2 resets the session and shows the
 * welcome message. The inBackground flag links the pause and resume path to connectIfDisconnected,
 * which refuses to connect while it is set.
 */
package app.ui;

import app.window.WindowInsetsHelper;

import app.async.DismissOnCancelListener;
import app.base.BaseTabActivity;
import app.base.ProtocolUtils;
import app.codec.Codec;
import app.dialog.ActivityDialogListener;
import app.error.QuotaPooling;
import app.error.StatusListener;
import app.analytics.ActionHandler;
import app.notification.SharedPrefsManager;
import app.util2.CommonUtils;
import app.util2.LoadingTask;
import app.util2.TrackedThread;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;
import cc.quarovo.tdstock.activity.groups.more.Top20Activity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;

import logging.Logger2;

import com.soldanor.ls_client.UpdateInfo;

/**
 * onIndex, onItemUpdate and setStatus are the StatusListener callbacks.
 */
public abstract class BaseStockActivity2 extends BaseTabActivity implements StatusListener {

    /**
     * Set by onPause and cleared by onRestart and onResume; connectIfDisconnected does nothing
     * while it is true.
     */
    public boolean inBackground = false;
    /**
     * Opened in onIndex for every status except 8, which releases any thread blocked on it; it is
     * only opened when non-null.
     */
    public ConditionVariable connectionLock;
    /**
     * The only id onCreateDialog builds a dialog for; any other id yields null.
     */
    public final int dialogId = 60;
    /**
     * Screens that count as live stock screens: onResume reconnects and setStatus shows the quota
     * popup only for these. Matching compares fully qualified class names, so a subclass of a
     * listed class does not match.
     */
    public static final Class[] stockActivityClasses = new Class[]{CurrentStockInfoActivity.class, PortfolioActivity.class,
            IndexActivity.class, IndexCOPListActivity.class, ForeignExchangeActivity.class, MetalActivity.class,
            Top20Activity.class, CommodityActivity.class, PriceChartActivity.class};

    public Handler mHandler = new Handler();
    public static int loginRetryCount = 0;
    public static int reconnectCount = 0;

    /**
     * Static, so it is shared by all instances; onResume sets it to the class of the last resumed
     * screen that had a parent activity.
     */
    public static Class lastParentClass = null;

    /**
     * Returns the parent activity when this one is hosted inside another, otherwise this activity,
     * so the message dialog attaches to the visible window.
     */
    public Activity getActiveActivity() {
        Activity activity;
        if (this.getParent() == null) {
            activity = this;
        } else {
            activity = this.getParent();
        }
        return activity;
    }

    public void showMessage(String str) {
        CommonUtils.showMessageDialog(this.getActiveActivity(), str,
                null, true,
                new DismissOnCancelListener(6));
    }

    /**
     * Starts a connection task only when the stream client is disconnected, the screen is unlocked
     * and the activity is in the foreground. For example, after onPause has set inBackground, a
     * status of 7 leads to no connection attempt.
     */
    public final void connectIfDisconnected(Context context) {
        Logger2
                .verbose("p", "LS_Connected:" + session.streamClient.isConnected()
                        + ",ScreenLocked:" + session.screenLocked
                        + ",Background:" + inBackground);
        if (!session.streamClient.isConnected() && !session.screenLocked && !inBackground) {
            ConnectSoldaNorTask lsConn = new ConnectSoldaNorTask(
                    this, context, mHandler, 1);
            lsConn.execute();
        }
    }

    @Override
    public void onIndex(int connectionStatus) {
        Logger2.debug("p", "DEBUG_CONN_STATUS=".concat(ProtocolUtils.connectionStatusName(connectionStatus)));
        // Status 8 returns early, so connectionLock is not opened and no reconnect is tried.
        if (connectionStatus == 8) {
            AccountLoginActivity.hasError = true;
            this.launchAccountLogin(null);
            return;
        }
        if (this.connectionLock != null) {
            this.connectionLock.open();
        }
        // Statuses 1, 7 and 10 reconnect using the display context. Status 2 cancels tasks, resets
        // the session and shows the welcome message with false. Any other status only opens the
        // lock.
        if (connectionStatus == 7
                || connectionStatus == 10
                || connectionStatus == 1) {
            connectIfDisconnected(this.getDisplayContext());
        } else if (connectionStatus == 2) {
            // kill all tasks
            LoadingTask.cancelAllTasks();
            this.resetSession();
            LoginBaseActivity.showWelcomeMessage(this.getDisplayContext(), false);
        }
    }

    @Override
    public void onItemUpdate(String itemName, int itemPos, String sessionId, UpdateInfo info) {
        // Any item update cancels every pending loading task.
        LoadingTask.cancelAllTasks();
    }

    /**
     * Registers this activity as the application's current activity, which ActionClickListener
     * falls back on; it is synchronized on this instance.
     */
    public final synchronized void detachFromApp() {
        ITDLApplication app = (ITDLApplication) getApplicationContext();
        app.setCurrentActivity(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only layouts that contain the order dialog scroll view are resized; for other layouts
        // findViewById returns null and nothing changes.
        ViewGroup scrollView = (ViewGroup) findViewById(R.id.stockOrderDialogScrollView);
        if (scrollView != null) {
            // Uses the system display height. A height of 1920 pixels gives a minimum of 1770,
            // while any height of 800 or less gets a fixed 600.
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            if (screenHeight > 800) {
                screenHeight = screenHeight - 150;
            } else {
                screenHeight = 600;
            }

            scrollView.setMinimumHeight(screenHeight);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager display = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display.getDefaultDisplay();
        Logger2.debug("p", "create a new instance: " + getClass().getSimpleName());
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Builds a non-cancelable error dialog, so it can only be closed through its OK button,
        // which is handled by FinetListItemHolder with type 2.
        if (id == dialogId) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error))
                    .setMessage(getString(R.string.string_internal_error_exception))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new FinetListItemHolder(2)).create();
        }
        return dialog;
    }


    public final void launchAccountLogin(String accountName) {
        // The account name is passed through a static field on AccountLoginActivity, not as an
        // intent extra, so it must be set before the intent is started.
        AccountLoginActivity.errorMessage = accountName;
        Intent acctLoginIntent = new Intent(this.getApplicationContext(), AccountLoginActivity.class);
        // The flags are combined with +, which gives the same value as | here because the two
        // flags are distinct single bits.
        acctLoginIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK +
                Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Navigation goes through the tab base class's switchToActivityWithIntent rather than
        // through startActivity.
        super.switchToActivityWithIntent(AccountLoginActivity.class, acctLoginIntent);
    }

    /**
     * Returns the parent activity when this one is hosted inside another, otherwise the
     * application context; connection tasks, the logout dialog and the welcome message all use it.
     */
    public Context getDisplayContext() {
        Context context;
        if (this.getParent() == null) {
            context = this.getApplicationContext();
        } else {
            context = this.getParent();
        }
        return context;
    }

    public final synchronized void showLogoutDialog() {

        // In TV mode no confirmation is shown, so pressing back on the main stock info screen does
        // nothing.
        if (SharedPrefsManager.getInstance().isTvMode()) {
            return;
        }

        Context displayContext = getDisplayContext();

        // Passes, in order, the message, two button listeners, a flag, and the cancel listener
        // DismissOnCancelListener with type 5.
        CommonUtils.showConfirmDialog(displayContext, this
                        .getResources().getString(R.string.logout_confirm),
                new FinetListItemHolder(1),
                new ActivityDialogListener(this, 1), true,
                new DismissOnCancelListener(5));
    }

    /**
     * Public and not final, so subclasses may override it; the base version only cancels loading
     * tasks, and onIndex calls it on status 2.
     */
    public synchronized void resetSession() {
        LoadingTask.cancelAllTasks();
    }

    @Override
    public void onDestroy() {
        Logger2.warn("p", this.getClass().getSimpleName() + " is dead!");
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger2.debug("p", "restore task for : " + this.getClass().getSimpleName());
        super.onNewIntent(intent);
        Logger2.debug("p", "onNewIntent");
    }

    @Override
    public void onPause() {
        // An Exception from any of these three cleanup calls is swallowed, so super.onPause still
        // runs.
        try {
            LoadingTask.cancelAllTasks();
            TrackedThread.stopAllSunFlowerThread();
            ActionHandler.getInstance().dismissPopup();
        } catch (Exception ex) {
        }
        super.onPause();
        // Set after super.onPause; connectIfDisconnected refuses to connect until onRestart or
        // onResume clears it.
        this.inBackground = true;
        QuotaPooling.releaseQuotaOnPause(session);

        Codec codec = Codec.getInstance();
        // Codec is attached here and detached in onResume, so the two calls bracket the time the
        // screen is paused.
        codec.attachApp(this);
        LoginBaseActivity.dismissDialogs();

        // The keyboard is hidden and the background state logged only while the network is
        // connected.
        if (CommonUtils.isNetworkConnected(this)) {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm =
                        (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            Logger2.debug("p", this.getClass().getSimpleName() + " is in background( run in onPause)!");
            if (this.getParent() != null) {
                Logger2.debug("p", "current parent activity is " + this.getParent().getClass().getSimpleName());
            } else {
                Logger2.warn("p", this.getClass().getSimpleName() + " lost its parent!");
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.inBackground = false;
        ITDLApplication app = (ITDLApplication) this.getApplicationContext();
        // When the application's resumeFlag is set, the activity registers itself as the current
        // activity again.
        if (app.resumeFlag) {
            this.detachFromApp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.inBackground = false;
        RealtimeStockActivity.updateAd();

        Codec codec = Codec.getInstance();
        codec.detachApp(this);

        Class curActivityClass = this.getClass();
        // The reconnect for listed screens runs before the resumeFlag check, so it happens even
        // when the method returns early below.
        for (int j = 0; j < stockActivityClasses.length; j++) {
            if (stockActivityClasses[j].getName().equals(curActivityClass.getName())) {
                this.connectIfDisconnected(this.getDisplayContext());
                break;
            }
        }
        ITDLApplication app = (ITDLApplication) this.getApplicationContext();
        // With resumeFlag set, the method registers this activity and returns, skipping both
        // lastParentClass and the welcome message.
        if (app.resumeFlag) {
            detachFromApp();
            return;
        }
        if (this.getParent() != null) {
            lastParentClass = this.getClass();
        }

        // Passes true here, unlike the false that onIndex passes for status 2.
        LoginBaseActivity.showWelcomeMessage(this.getDisplayContext(), true);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Window insets are applied only on API level 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsHelper.applyWindowInsets(this);
        }

        ActionHandler.getInstance().dismissPopup();
    }

    @Override
    public final void onUserLeaveHint() {
        Logger2.debug("p", "onUserLeaveHint!");
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // If the price-alert back button is visible, back is handed to it. performClick returns
        // true only when the button has a click listener, and only then is the rest of this method
        // skipped.
        View v = findViewById(R.id.stockPriceAlertAlertBackBtn);
        if (v != null && v instanceof Button && ((Button) v).getVisibility() == View.VISIBLE) {
            if (((Button) v).performClick())
                return;
        }

        Logger2.debug("p", "activity is: " + this.getLocalClassName());
        // The main stock info screen asks to log out, and other screens switch to the first tab.
        // super.onBackPressed is not called on any path.
        if (CurrentStockInfoActivity.class.getName().equals(this.getClass().getName())) {
            this.showLogoutDialog();
        } else {
            if (StockGroup.tabHost != null) {
                StockGroup.tabHost.setCurrentTab(0);
            }
        }
    }

    /**
     * Receives the seconds left. For a listed stock screen, 0 shows the popup and releases quota,
     * and other values do nothing. For any unlisted screen the popup is dismissed.
     */
    @Override
    public final void setStatus(int remainSecond) {

        Logger2.verbose(getClassName(), "RemainSecond = " + remainSecond);

        boolean isStockActivity = false;

        Class clas = this.getClass();
        for (int j = 0; j < stockActivityClasses.length; j++) {
            if (stockActivityClasses[j].getName().equals(clas.getName())) {

                if (remainSecond == 0) {
                    ActionHandler.getInstance().showPopup(this);
                    QuotaPooling.releaseQuota(session);
                }
                isStockActivity = true;
                break;
            }
        }

        if (!isStockActivity) {
            ActionHandler.getInstance().dismissPopup();
        }
    }
}
