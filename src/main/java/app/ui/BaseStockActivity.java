/*
 * An abstract tab-hosted activity that handles its polling request, the soldaNor session
 * reconnection and the trial authorization flow. onResume clears the lifecycle flags and calls
 * sendHttpRequest, which asks the subclass's createPollHelper for a ResultCode. Responses arrive
 * in onResponse, which hides the progress view and passes them to onPollEvent unless the activity
 * is paused. onIndex receives connection statuses: it sends status 8 to login, opens
 * connectionWait for a waiting ConnectSoldaNorTask, and may start another reconnect through
 * connectSoldaNor. queryTrialAuth shows a waiting dialog and sends a device registration, and
 * checkTrialStatus hides that dialog and picks the next screen from a FreeVerifyResult.
 */
package app.ui;

import android.view.Gravity;
import app.dialog.ActivityDialogListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.DeclareTrialActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.TrialExpiredActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.view.LinearLayoutForListView;

import logging.Logger2;

import app.adapter.MultiViewAdapter;
import app.async.DismissOnCancelListener;
import app.async.ProgressView;
import app.async.ResultCode;
import app.base.BaseTabActivity;
import app.base.ProtocolUtils;
import app.codec.Codec;
import app.error.FreeVerifyResult;
import app.error.IndexListener;
import app.http.ResponseCallback;
import app.http.ResponseData;
import app.imageload.ActionRunnable;
import app.util2.CommonUtils;
import app.util2.LoadingTask;
import dialog.ui.MessageDialog;
import trading.ui.ProgressDialogHolder;

import logging.ErrorLogger;

public abstract class BaseStockActivity extends BaseTabActivity implements IndexListener, ResponseCallback {
    private static final String LOG_TAG = "o";
    private static final String LOG_TAG_POPUP_MSG = "LimitedPropupMsg";
    /**
     * Static retry counters, read and changed by ConnectSoldaNorTask and shared by every
     * instance.
     */
    public static int connectRetryCount;
    /**
     * Counts onPostExecute rounds in which the task returned a non-null result while still
     * disconnected. At 3 or more, with a stored session, the auth prefs are cleared and the count
     * is reset.
     */
    public static int svcPlanRetryCount;
    /**
     * Called by PopupButtonClickListener when a clicked popup view has the tag "trading". While it
     * is null, such clicks do nothing.
     */
    public View.OnClickListener tradingClickListener;
    /**
     * onIndex opens this on any status but 8, releasing a ConnectSoldaNorTask that waits for
     * the connection result.
     */
    public ConditionVariable connectionWait;
    /**
     * Created in onCreate, so onPause, onDestroy, onResponse and sendHttpRequest need onCreate to
     * have run first.
     */
    public ProgressView requestHelper;
    /**
     * Created lazily by queryTrialAuth and set back to null by checkTrialStatus once hidden, so
     * the next query builds a fresh holder.
     */
    public ProgressDialogHolder progressDialog;
    public final Handler uiHandler = new Handler();
    /**
     * Set in onPause and cleared in onRestart and onResume. While it is set, connectSoldaNor
     * starts no task.
     */
    public boolean inBackground = false;
    /**
     * When true, every onResume calls sendHttpRequest.
     */
    public boolean requestOnResume = true;
    /**
     * Controls both showing the progress view in sendHttpRequest and hiding it in onResponse.
     */
    public boolean pollEnabled = true;
    /**
     * Set in onPause and onDestroy and cleared in onResume. While it is set, onResponse drops
     * results rather than passing them to onPollEvent.
     */
    public boolean paused = false;
    /**
     * Keeps a second device registration from being sent while one is pending. queryTrialAuth sets
     * it and checkTrialStatus clears it.
     */
    public boolean trialChecking = false;

    /**
     * Passes the message through a static field of AccountLoginActivity rather than as an intent
     * extra. It calls the superclass switch directly, so an override in this class or a subclass
     * is not used.
     */
    public final void navigateToLogin(String str) {
        AccountLoginActivity.errorMessage = str;
        Intent intent = new Intent(getApplicationContext(), AccountLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.switchToActivityWithIntent(AccountLoginActivity.class, intent);
    }

    // Calls the base implementation directly, bypassing any subclass override
    private void baseSwitchToActivityWithIntent(Class<?> cls, Intent intent) {
        super.switchToActivityWithIntent(cls, intent);
    }

    /**
     * Static, so a result handler that holds only the activity can call it. A successful result
     * with a non-null status routes as follows: a bypassFlag of "1" opens ByPassLoginNavActivity,
     * status "2" opens TrialExpiredActivity, "6" shows the message in a dialog, and any other
     * status opens DeclareTrialActivity. A failure or a null status shows the not-registered
     * dialog, which offers login.
     */
    public static void checkTrialStatus(BaseStockActivity baseStockActivity, FreeVerifyResult freeVerifyResult) {
        // Cleared first, so a later queryTrialAuth can register again even if the steps below
        // throw.
        baseStockActivity.trialChecking = false;
        StringBuilder builder = new StringBuilder("CheckTrialStatus: ");
        String status = freeVerifyResult.status;
        ErrorLogger.appendAndLog(builder.append(status).append(", "), freeVerifyResult.message, LOG_TAG);
        // Errors while dismissing the dialog are logged and swallowed, so the routing below still
        // runs.
        try {
            ProgressDialogHolder holder = baseStockActivity.progressDialog;
            if (holder != null) {
                holder.hideWaitingDialog();
                baseStockActivity.progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(LOG_TAG, "DismissProgressDialog=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("DismissProgressDialog=>Exception: "), LOG_TAG);
        }
        if (freeVerifyResult.success && status != null) {
            // bypassFlag is tested before status, so "1" wins even when status is "2". For
            // example, success, status "3" and a null bypassFlag fall through to the
            // DeclareTrialActivity branch.
            if ("1".equals(freeVerifyResult.bypassFlag)) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_PARAM_DATA", freeVerifyResult.bypassData);
                intent.putExtra("INTENT_PARAM_DATA_BL", false);
                intent.putExtra("INTENT_PARAM_DATA", true);
                baseStockActivity.baseSwitchToActivityWithIntent(ByPassLoginNavActivity.class, intent);
            } else if ("2".equals(status)) {
                new Intent().putExtra("INTENT_PARAM_DATA_BL", true);
                baseStockActivity.switchToActivity(TrialExpiredActivity.class);
            } else if ("6".equals(status)) {
                CommonUtils.showSimpleDialog(baseStockActivity.getParent(), freeVerifyResult.message, baseStockActivity.getString(R.string.button_ok), null, true, new DismissCancelListener(2));
            } else {
                Intent intent2 = new Intent(baseStockActivity.getApplicationContext(), DeclareTrialActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent2.putExtra("INTENT_PARAM_DATA_BL", true);
                baseStockActivity.baseSwitchToActivityWithIntent(DeclareTrialActivity.class, intent2);
            }
        } else {
            CommonUtils.showCustomDialog(baseStockActivity.getParent(), baseStockActivity.getString(R.string.not_registered_error_msg), baseStockActivity.getString(R.string.login), baseStockActivity.getString(R.string.button_cancel), new ActivityDialogListener(baseStockActivity, 2), baseStockActivity.getString(R.string.button_ok), null, null, false);
        }
    }

    /**
     * Starts a mode 0 ConnectSoldaNorTask only when the session is disconnected, the screen is
     * unlocked and the activity is in the foreground. The task's onPostExecute calls back here to
     * retry, so these checks also stop the retry loop.
     */
    public final void connectSoldaNor(Context context) {
        String str = LOG_TAG;
        Logger2.verbose(str, "LS_Connected:" + this.session.soldaNor.isConnected() + ",ScreenLocked:" + this.session.screenLocked + ",Background:" + this.inBackground);
        if (!this.session.soldaNor.isConnected() && !this.session.screenLocked && !this.inBackground) {
            new ConnectSoldaNorTask(this, context, this.uiHandler, 0).execute(new String[0]);
        }
    }

    /**
     * Falls back to the application context when the activity is not hosted in a parent.
     */
    public final Context getDialogContext() {
        if (getParent() == null) {
            return getApplicationContext();
        }
        return getParent();
    }

    /**
     * Builds a dialog that can be closed neither by Back nor by touching outside. It shows str in
     * large bold HTML above a fixed subheader, followed by a list of four labels.
     * PopupButtonClickListener receives the first three labels and matches a clicked button's text
     * against them.
     */
    public final void showLimitedPopup(String str) {
        String string = getString(R.string.market_popup_open_account_desc);
        String string2 = getString(R.string.market_popup_declare_desc);
        String string3 = getString(R.string.market_popup_customercenter_txt);
        String string4 = getString(R.string.market_popup_hotline_desc);
        MessageDialog messageDialog2 = new MessageDialog(getParent(), R.style.MyDialogTheme);
        messageDialog2.setContentView(2131493019);
        messageDialog2.setCanceledOnTouchOutside(false);
        messageDialog2.setCancelable(false);
        String str2 = "<big><B>" + str + "</B></big>";
        String string5 = getString(R.string.market_popup_custnum_header_desc);
        TextView textView = (TextView) messageDialog2.findViewById(R.id.msg);
        TextView textView2 = (TextView) messageDialog2.findViewById(R.id.subHeader);
        if (str2 == null || str2.trim().length() == 0) {
            textView.setVisibility(View.GONE);
            textView.setText("");
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(str2));
        }
        // The subheader is centred when the message line is shown, and left-aligned when it is
        // not.
        if (string5 == null || string5.trim().length() == 0) {
            textView2.setVisibility(View.GONE);
            textView2.setText("");
        } else {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(Html.fromHtml(string5));
            if (!(str2 == null || str2.trim().length() == 0)) {
                textView2.setGravity(Gravity.CENTER);
            } else {
                textView2.setGravity(Gravity.LEFT);
            }
        }
        String[] strArr = new String[]{string, string2, string3, string4};
        Logger2.verbose(LOG_TAG_POPUP_MSG, "Three+ Button List");
        // Hides the single-row button layout and shows the list layout that the adapter below
        // fills.
        messageDialog2.findViewById(R.id.btnLayout1).setVisibility(View.GONE);
        messageDialog2.findViewById(R.id.buttonlist).setVisibility(View.VISIBLE);
        MultiViewAdapter multiViewAdapter = new MultiViewAdapter(messageDialog2, messageDialog2.getContext(), strArr);
        LinearLayoutForListView linearLayoutForListView = (LinearLayoutForListView) messageDialog2.findViewById(R.id.buttonlist);
        linearLayoutForListView.setIsLimited(true);
        linearLayoutForListView.setOnItemClickListener(messageDialog2);
        linearLayoutForListView.setAdapter(multiViewAdapter);
        messageDialog2.listener = new PopupButtonClickListener(this, string, string2, string3);
        // Nothing is shown while the activity is finishing, and any exception from show is
        // ignored.
        try {
            if (!isFinishing()) {
                messageDialog2.show();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The waiting dialog is shown on every call, even when a check is already pending. Only the
     * first call until checkTrialStatus runs sends a registration, whose result goes to an
     * ActivationResponseHandler of kind 0.
     */
    public final void queryTrialAuth() {
        String str = LOG_TAG;
        Logger2.info(str, "TrialQueryAuth, isTrialChecking=" + this.trialChecking);
        String string = getString(2131886210);
        try {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialogHolder(getParent() == null ? this : getParent(), string);
            }
            this.progressDialog.showWaitingDialog();
        } catch (IllegalArgumentException e) {
            Logger2.error(str, "ShowProgressDialog=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("ShowProgressDialog=>Exception: "), str);
        }
        if (this.trialChecking) {
            return;
        }
        this.trialChecking = true;
        this.session.sendDeviceRegistration(new ActivationResponseHandler(this, 0));
    }

    /**
     * Does nothing while the screen is locked. A null or NONE result from createPollHelper does
     * nothing, OK or SYSTEM_BUSY shows progress only if polling is enabled, and any other code
     * shows its message in the error dialog.
     */
    public final void sendHttpRequest() {
        if (!this.session.screenLocked) {
            String str = LOG_TAG;
            Logger2.info(str, "SendHttpRequest=>screen lock " + this.session.screenLocked);
            ResultCode createPollHelper = createPollHelper();
            if (createPollHelper != null && createPollHelper != ResultCode.NONE) {
                if (createPollHelper == ResultCode.OK || createPollHelper == ResultCode.SYSTEM_BUSY) {
                    if (this.pollEnabled) {
                        this.requestHelper.showProgress();
                        return;
                    }
                    return;
                }
                showErrorDialog(createPollHelper.getMessage());
            }
        }
    }

    /**
     * Synchronized on this activity. It records the activity as current in the application object.
     */
    public final synchronized void registerToApp() {
        ((ITDLApplication) getApplicationContext()).setCurrentActivity(this);
    }

    /**
     * Subclasses start their request here and return an outcome code for sendHttpRequest to act
     * on.
     */
    public abstract ResultCode createPollHelper();

    /**
     * After the default back handling, switches the shared StockGroup tab host, if one exists, to
     * its first tab.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String str = LOG_TAG;
        Logger2.info(str, getClass().getSimpleName() + " onBackPressed");
        TabHost tabHost = StockGroup.tabHost;
        if (tabHost != null) {
            tabHost.setCurrentTab(0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String str = LOG_TAG;
        Logger2.info(str, getClass().getSimpleName() + " onCreate");
        // The progress view attaches to the parent activity when this one is hosted inside a tab
        // group.
        this.requestHelper = new ProgressView(getParent() == null ? this : getParent());
    }

    @Override
    public final void onDestroy() {
        this.requestHelper.releaseProgress();
        this.paused = true;
        super.onDestroy();
        String str = LOG_TAG;
        Logger2.info(str, getClass().getSimpleName() + " onDestroy");
    }

    /**
     * Status 8 sets the login error flag and leaves without opening connectionWait, so a waiting
     * task sits out its 30 s block. For any other status the wait is opened first. Then 7, 10 or 1
     * calls connectSoldaNor, and 2 cancels all LoadingTasks and shows the welcome message. For
     * example, i = 7 releases a blocked task and asks for a reconnect, which starts only if the
     * session is still disconnected.
     */
    @Override
    public final void onIndex(int i) {
        String str = LOG_TAG;
        Logger2.info(str, "DEBUG_CONN_STATUS=" + ProtocolUtils.connectionStatusName(i));
        if (i == 8) {
            AccountLoginActivity.hasError = true;
            navigateToLogin(null);
            return;
        }
        if (this.connectionWait != null) {
            this.connectionWait.open();
        }
        if (i == 7 || i == 10 || i == 1) {
            connectSoldaNor(getParent());
        } else if (i == 2) {
            LoadingTask.cancelAllTasks();
            LoginBaseActivity.showWelcomeMessage(getDialogContext(), false);
        }
    }

    /**
     * Receives each response that arrives while the activity is not paused.
     */
    public abstract void onPollEvent(ResponseData responseData);

    @Override
    public void onPause() {
        // Marking background first stops connectSoldaNor from starting tasks. The Codec
        // registration made in onResume is undone below.
        this.inBackground = true;
        this.requestHelper.pauseProgress();
        this.paused = true;
        super.onPause();
        String str = LOG_TAG;
        Logger2.info(str, getClass().getSimpleName() + " onPause");
        Codec.getInstance().attachApp(this);
        LoginBaseActivity.dismissDialogs();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.inBackground = false;
        // Re-registers as the current activity only when the application's resumeFlag is set.
        if (((ITDLApplication) getApplicationContext()).resumeFlag) {
            registerToApp();
        }
    }

    /**
     * Progress is hidden even while paused, so the view does not linger after the activity leaves
     * the foreground.
     */
    @Override
    public void onResponse(ResponseData responseData) {
        if (this.pollEnabled) {
            this.requestHelper.hideProgress();
        }
        if (!this.paused) {
            onPollEvent(responseData);
        }
    }

    @Override
    public void onResume() {
        // The flags are cleared before sendHttpRequest runs further down, so connectSoldaNor can
        // act again and responses are no longer dropped.
        this.inBackground = false;
        String str = LOG_TAG;
        Logger2.info(str, "onResume: screen lock " + this.session.screenLocked);
        this.paused = false;
        if (((ITDLApplication) getApplicationContext()).resumeFlag) {
            registerToApp();
        }
        super.onResume();
        RealtimeStockActivity.updateAd();
        Codec.getInstance().detachApp(this);
        if (this.requestOnResume) {
            sendHttpRequest();
        }
        String str2 = LOG_TAG;
        Logger2.info(str2, getClass().getSimpleName() + " onResume");
        if (getParent() != null) {
            // Records the class as the last parent class only when hosted inside a parent
            // activity.
            BaseStockActivity2.lastParentClass = getClass();
        }
        // Runs ActionRunnable kind 1 on the UI handler 500 ms after resuming.
        this.uiHandler.postDelayed(new ActionRunnable(this, 1), 500L);
    }

    /**
     * Uses the parent activity as the dialog context when one exists.
     */
    public final void showErrorDialog(String str) {
        CommonUtils.showMessageDialog(getParent() == null ? this : getParent(), str, null, true, new DismissOnCancelListener(4));
    }
}
