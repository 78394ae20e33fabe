/*
 * Drives the username and password login screen on top of LoginBaseActivity, which supplies logon,
 * logonTdlDemo, exitApp and the base forwardToRealtimeStock. Public static fields hold pending
 * credentials, an error message, a login result and an error flag across instances. onResume reads
 * them to refill the form, show errors or click the login button automatically. Every button click
 * needs a network connection and then goes back, submits the credentials or starts a demo login.
 * When the application's appExited flag is set, onRestart and onResume close the app before doing
 * anything else.
 */
package cc.quarovo.tdstock.activity;

import app.error.ResultEvent;
import app.notification.SharedPrefsManager;
import app.solver.TextBuilder;
import app.task.TaskRunnable;
import app.ui.DismissCancelListener;
import app.ui.KeyEnterListener;
import app.ui.LogoutClickListener;
import app.ui.LoginBaseActivity;
import app.ui.LoginDialogClickListener;
import app.util2.CommonUtils;

import push.PushMessageState;

import logging.Logger2;

import logging.ErrorLogger;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

public class AccountLoginActivity extends LoginBaseActivity implements View.OnClickListener {

        public final String TAG = "AccountLoginActivity";
        /**
         * Created with the no-argument constructor, so it posts to the looper of the thread that
         * constructs the activity, the main thread for framework-created activities.
         */
        public final Handler handler = new Handler();

        public EditText usernameField;
        public EditText passwordField;

        public Button lookupButton;
        public Button chooseButton;
        public Button trialButton;

        /**
         * Pending credentials applied by onLoginStateChanged; they are cleared after use so they
         * fill the form only once.
         */
        public static String username;
        public static String password;

        /**
         * Read in onResume: hasError selects the error-dialog path, errorMessage supplies its
         * text, and loginResult goes to forwardToAccountLoginShowError, which does nothing when it
         * is null.
         */
        public static String errorMessage;
        public static ResultEvent loginResult;
        public static boolean hasError;

        @Override
        public final void onLoginStateChanged() {
                // Only the pending username is appended to the log text; the password value is not
                // passed to the logger.
                ErrorLogger.appendAndLog(TextBuilder.concat(TAG, "=>FillUserNamePassword: ").append(username).append(","),
                        "***", TAG);
                String userName = username;
                // Both values must be non-null; if only one is set, neither field changes and both
                // statics keep their values.
                if(userName!=null && password!=null) {
                        usernameField.setText(userName);
                        passwordField.setText(password);

                        username = null;
                        password = null;
                }
        }

        @Override
        public final void showMessageDialog(String message) {
                // The message is wrapped in a TaskRunnable (mode 2) and posted with a 100 ms
                // delay, so it runs on the handler's thread after the current callback returns.
                Runnable task = new TaskRunnable(this, message, 2, false);
                handler.postDelayed(task, 100L);
        }

        @Override
        public final void onLogonError(String message) {
                showMessageDialog(message);
        }

        @Override
        public final void forwardToAccountLoginShowError(final ResultEvent result) {
                String errorMsg = "";
                // A null result returns before the form is refilled or any dialog appears, which
                // makes the unconditional call in onResume harmless when loginResult is unset.
                if (result == null) return;
                onLoginStateChanged();
                try {
                        errorMsg = result.message;
                        DialogInterface.OnClickListener dialogPosClickHandler = new LoginDialogClickListener(this, 1);
                        DialogInterface.OnCancelListener dialogCancelHandler = new DismissCancelListener(1);
                        // The dialog is cancelable; its confirm button goes to
                        // LoginDialogClickListener and a cancel goes to DismissCancelListener.
                        CommonUtils.showSimpleDialog(
                                this, errorMsg, getString(R.string.app_button_confirm), dialogPosClickHandler, true, dialogCancelHandler);

                } catch (IllegalArgumentException ex) {
                        Logger2.error(TAG, "forwardToAccountLoginShowError=>IllegalArgumentException: " + ex.toString());

                } catch (Exception ex) {
                        ErrorLogger.logException(ex, new StringBuilder("forwardToAccountLoginShowError=>Exception: "), TAG);

                }
        }

        @Override
        public final void forwardToRealtimeStock() {
                Logger2.debug(TAG,"Changed ModeType, Update UI");
                // Flags the index screen of the active mode for refresh; outside BMP mode the
                // portfolio's pendingClear flag is set too.
                if(session.isBmpMode()) {
                        BMPIndexActivity.needsRefresh = true;
                } else {
                        PortfolioActivity.pendingClear = true;
                        IndexActivity.needsRefresh = true;
                }
                // Each live tab group has its helper reset and is finished, so no group opened
                // before the mode change stays open; groups whose instance is null are skipped.
                if (StockGroup.instance != null) {
                        StockGroup.groupHelper.reset();
                        StockGroup.instance.finish();
                }
                if (MonitorGroup.instance != null) {
                        MonitorGroup.groupHelper.reset();
                        MonitorGroup.instance.finish();
                }
                if (IndexGroup.instance != null) {
                        IndexGroup.groupHelper.reset();
                        IndexGroup.instance.finish();
                }
                if (MoreGroup.instance != null) {
                        MoreGroup.groupHelper.reset();
                        MoreGroup.instance.finish();
                }
                PushMessageState.modeChanged = true;

                super.forwardToRealtimeStock();
        }

        /**
         * When LoginReady need to hide Keyboard
         */
        @Override
        public final void onLoginReady() {
                try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Each field is checked separately because only the focused one holds the
                        // keyboard; errors are printed and ignored.
                        if (passwordField.isFocused())
                                inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
                        if (usernameField.isFocused())
                                inputMethodManager.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
                        Thread.yield();
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }

        public final boolean fillTheFormWithCustomerInfo() {

                Logger2.debug(TAG,"fillTheFormWithCustomerInfo: " + usernameField.getText());
                // Saved credentials are loaded only into an empty username field, so text already
                // typed there is never overwritten and the method returns false.
                if (usernameField.getText().toString().trim().isEmpty()) {

                        final String userName = SharedPrefsManager.getMixInstance().getUserName();

                        final String password = SharedPrefsManager.getMixInstance().getPassword();

                        // Both saved values must differ from the empty string before either field
                        // is filled; the return value tells callers whether the form was filled
                        // here.
                        if (!"".equals(userName) && !"".equals(password)) {
                                usernameField.setText(userName);
                                passwordField.setText(password);
                                return true;
                        }
                }
                return false;
        }

        @Override
        public final void onBackPressed() {
                // The keyboard is hidden on every back press. Navigation happens only when the
                // screen was reached from account login, from the choose page or with
                // INTENT_PARAM_DATA_BL set; otherwise back is ignored.
                onLoginReady();
                if (((PushMessageState.fromAccountLogin || PushMessageState.fromChoosePage) || (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false))))
                        super.onBackPressed();
        }

        @Override
        public void onClick(View view) {

                // Every button, including back and trial, is blocked while offline and shows a
                // network error dialog instead.
                if (!CommonUtils.isNetworkConnected(this)) {
                        String message = "登錄錯誤，請檢查網絡連接";
                        CommonUtils.showSimpleDialog(this, message,
                                getString(R.string.app_button_ok), null, false, null);
                        return;
                }

                onLoginReady();
                // With the choose page or INTENT_PARAM_DATA_BL, the choose button goes back.
                // Coming from account login, it calls the base forwardToRealtimeStock directly,
                // skipping this class's group reset and refresh flags. Otherwise it exits the app.
                if (view == chooseButton) {
                        if ((PushMessageState.fromChoosePage) || (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false))) {
                                Logger2.debug("TAG", "ChoosePage");
                                onBackPressed();
                        } else if (PushMessageState.fromAccountLogin) {
                                Logger2.debug("TAG", "AccountLoginPage");
                                super.forwardToRealtimeStock();
                        } else {
                                if (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false)) {
                                return;
                        }
                                exitApp();
                        }
                }

                if (view == lookupButton) {

                        // Despite the names, txtPassword holds the username text and
                        // txtOldPassword the password text.
                        String txtPassword = usernameField.getEditableText().toString();
                        String txtOldPassword = passwordField.getEditableText().toString();

                        // Each field must pass a_2.v; on failure focus moves back to that field
                        // and the same invalid-credentials dialog is shown.
                        if (!android.support.v4.media.session.a_2.v(usernameField.getText().toString())) {

                                usernameField.clearFocus();
                                usernameField.requestFocus();
                                CommonUtils.showSimpleDialog(this, "請填寫正確的用戶名密碼.",
                                        getString(R.string.app_button_ok), null, false, null);
                                return;
                        }

                        if (!android.support.v4.media.session.a_2.v(passwordField.getText().toString())) {
                                passwordField.clearFocus();
                                passwordField.requestFocus();
                                CommonUtils.showSimpleDialog(this, "請填寫正確的用戶名密碼.",
                                        getString(R.string.app_button_ok), null, false, null);
                                return;
                        }

                        // Empty text in either field also yields the dialog; logon is called only
                        // when both are non-empty.
                        if (txtPassword == null || txtOldPassword == null || txtPassword.length() == 0 || txtOldPassword.length() == 0) {
                                CommonUtils.showSimpleDialog(this, "請填寫正確的用戶名密碼.",
                                        getString(R.string.app_button_ok), null, false, null);

                        } else {

                                onLoginReady(); // Force HideKeyboard

                                // The raw, untrimmed field text goes to logon with mode 3 and a
                                // null last argument.
                                logon(3, usernameField.getText().toString(), passwordField.getText().toString(), null);
                        }
                }

                if (view == trialButton) {
                        // Before the demo login, the first-welcome state is cleared and the
                        // first-trial preference is written as false, if the preference store
                        // exists.
                        SharedPrefsManager.getMixInstance().clearFirstWelcome();
                        SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
                        if (prefs != null) ErrorLogger.putBoolean(prefs, "preference_is_first_trial_app", false);
                        logonTdlDemo("");
                }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_account_login);

                ((ScrollView) findViewById(R.id.id_scroll_about)).setScrollbarFadingEnabled(true);

                usernameField = (EditText) findViewById(R.id.userName);
                passwordField = (EditText) findViewById(R.id.userPwd);
                lookupButton = (Button) findViewById(R.id.lookupButton);
                chooseButton = (Button) findViewById(R.id.buttonBack);
                trialButton = (Button) findViewById(R.id.buttonTrial);

                lookupButton.setOnClickListener(this);
                chooseButton.setOnClickListener(this);
                trialButton.setOnClickListener(this);

                passwordField.setOnKeyListener(new KeyEnterListener(this, 0));
        }

        @Override
        public final void onRestart() {
                super.onRestart();

                // If the application's appExited flag is set, exitApp runs and nothing else in
                // onRestart follows.
                boolean logoutFlag = ((ITDLApplication) getApplicationContext()).appExited;
                if (logoutFlag) {
                        exitApp();
                        return;
                }
        }

        @Override
        public final void onResume() {
                super.onResume();

                boolean logoutFlag = ((ITDLApplication) getApplicationContext()).appExited;
                if (logoutFlag) {
                        exitApp();
                        return;
                }

                String logTxt = "errorMessage=" + errorMessage + "," + hasError;
                Logger2.v(TAG, logTxt);

                // Records whether saved credentials were loaded during this resume, so the
                // auto-login check below can skip a second fill attempt.
                boolean filled = false;
                if (PushMessageState.fromAccountLogin) {
                        filled = fillTheFormWithCustomerInfo();
                }

                if (hasError) {
                        // In the error path the form is refilled before the dialog appears; the
                        // dialog's OK button goes to LogoutClickListener, and the dialog cannot be
                        // cancelled.
                        fillTheFormWithCustomerInfo();
                        String errMessage = "";
                        try {
                                // A blank or whitespace-only errorMessage falls back to the
                                // generic login_failed string.
                                if (errorMessage != null && errorMessage.trim().length() > 0) {
                                        errMessage = errorMessage;
                                } else {
                                        errMessage = getString(R.string.login_failed);
                                }
                                DialogInterface.OnClickListener dialogPosClickHandler = new LogoutClickListener(0);

                                CommonUtils.showSimpleDialog(
                                        this, errMessage, getString(R.string.app_button_ok), dialogPosClickHandler, false, null);

                        } catch (IllegalArgumentException ex) {
                                Logger2.error(TAG, "IllegalArgumentException: " + ex.toString());

                        } catch (Exception ex) {
                                ErrorLogger.logException(ex, new StringBuilder("Exception: "), TAG);
                        }

                } else {

                        // With INTENT_PARAM_DATA_BL, saved credentials are tried first and then
                        // pending static credentials overwrite them, so the statics win when both
                        // exist.
                        if (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false)) {
                                filled = fillTheFormWithCustomerInfo() || filled;
                                onLoginStateChanged();
                        }

                        // When offline, the method stops after the network dialog, so neither the
                        // pending messages nor auto-login run.
                        if (!CommonUtils.isNetworkConnected(this)) {
                                String message = "登錄錯誤，請檢查網絡連接";
                                try {
                                        CommonUtils.showSimpleDialog(this, message,
                                                getString(R.string.app_button_ok), null, false, null);

                                } catch (IllegalArgumentException ex) {
                                        Logger2.error(TAG, "IllegalArgumentException: " + ex.toString());

                                } catch (Exception ex) {
                                        ErrorLogger.logException(ex, new StringBuilder("Exception: "), TAG);

                                }
                                return;
                        }

                        // Both calls run on every online resume: a null loginResult makes the
                        // first a no-op, and the second posts errorMessage whatever its value.
                        forwardToAccountLoginShowError(loginResult);
                        showMessageDialog(errorMessage);


                        // Auto-login needs the form to have been filled during this resume. With
                        // no earlier fill, fillTheFormWithCustomerInfo runs here; if the username
                        // field already holds text, it returns false and no click happens. The
                        // click goes through onClick, which repeats the network and field checks.
                        if (getIntent().getBooleanExtra("INTENT_PARAM_AUTO_LOGIN", false) && (filled || fillTheFormWithCustomerInfo())) {
                                lookupButton.performClick();
                        }
                }
        }

}
