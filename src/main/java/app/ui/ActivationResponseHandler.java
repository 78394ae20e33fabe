/*
 * Routes asynchronous server responses back to the activity that made the request. The constructor
 * stores that activity and an integer kind. Each callback casts the owner to the one activity type
 * it expects, so a handler must be built with an owner that matches the callback it will receive.
 * Trial responses either finish the login, forward to a navigation screen with server-supplied
 * data, or show the server message. Handset-identity responses update the shared preferences
 * manager before the splash flow continues, and status responses load the returned message into a
 * web view activity.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import app.async.ResultCode;
import app.base.BaseActivity;
import app.error.FreeVerifyResult;
import app.error.ImeiLoginResult;
import app.error.TrialActivationResult;
import app.http.StatusCallback;
import app.http.StatusData;
import app.notification.SharedPrefsManager;
import app.util2.CommonUtils;
import logging.ErrorLogger;
import logging.Logger2;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.OlympicWebViewActivity;
import cc.quarovo.tdstock.activity.SplashActivity;
import cc.quarovo.tdstock.activity.VerifyActiveCodeActivity;

// Response callback shared by several activities; the kind selects the trial-status behaviour.
public final class ActivationResponseHandler implements StatusCallback {

    /**
     * Only onTrialStatusResponse reads this. 0 delegates to BaseStockActivity.checkTrialStatus,
     * and any other value uses the login-screen handling below; every other callback ignores it.
     */
    public final int kind;
    /**
     * Cast without a check in each callback, so an owner of the wrong type throws
     * ClassCastException there.
     */
    public final BaseActivity owner;

    public ActivationResponseHandler(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onTrialActivationResponse(TrialActivationResult result) {
        VerifyActiveCodeActivity a = (VerifyActiveCodeActivity) owner;
        String status = result.status;
        String message = result.message;

        Logger2.verbose("z",
                "TDStockReqFreeTrailActivation_Response=>Status: "
                        + status
                        + ","
                        + message);
        // Dismissed before any branch, so the progress dialog closes on every outcome.
        a.dismissProgressDialog();
        // Statuses are compared as strings with the literal first, so a null status matches
        // neither "0" nor "9" and is shown through showTrialMessage.
        if ("0".equals(result.status)) {
            // set first_trial_app to NO
            SharedPreferences sp = SharedPrefsManager.getMixInstance().prefs;
            if (sp != null) {
                ErrorLogger.putBoolean(sp, "preference_is_first_trial_app", false);
            }

            // Trial and regular auth entries are cleared before the session is marked activated
            // and login finishes with mode 2.
            SharedPrefsManager.getMixInstance().clearBmpTrialAuthAll();
            SharedPrefsManager.getMixInstance().clearAuthAll();
            SharedPrefsManager.getMixInstance().getClass();

            a.session.onActivated();
            a.finishLogin(2, null, null, null);
        } else {
            if ("9".equals(result.status)) {

                Intent intent = new Intent();
                // Status Message
                intent.putExtra("INTENT_PARAM_DATA", message);

                // Skipping login is offered only when the top activity is not a
                // VerifyActiveCodeActivity; with that screen on top, the flag is false.
                boolean isEnableSkipLogin = !(a.topActivity instanceof VerifyActiveCodeActivity);
                intent.putExtra("INTENT_PARAM_DATA_BL", isEnableSkipLogin);

                a.SwitchForwardActivity(ByPassLoginNavActivity.class, intent);

            } else {
                a.showTrialMessage(message);

            }
        }

    }

    public void onTrialStatusResponse(FreeVerifyResult result) {
        switch (kind) {
        case 0:
            BaseStockActivity.checkTrialStatus((BaseStockActivity) owner, result);
            return;
        default:
            {
                LoginBaseActivity a = (LoginBaseActivity) owner;
                // Reset before any branch, so every response ends the in-progress check, including
                // failed ones.
                a.trialChecking = false;
                String status = result.status;
                String message = result.message;

                Logger2.debug("z", "CheckTrialStatus: " + status + ", " + message);
                a.dismissProgressDialog();
                // A failed request or null status goes to the retry dialog. On success, "0"
                // finishes login, bypassFlag "1" forwards bypassData, and any other status shows
                // the message.
                if (result.success && result.status != null) {
                    if ("0".equals(result.status)) {
                        // set first_trial_app to NO
                        SharedPreferences sp = SharedPrefsManager.getMixInstance().prefs;
                        if (sp != null) {
                            ErrorLogger.putBoolean(sp, "preference_is_first_trial_app", false);
                        }

                        a.finishLogin(2, null, null, null);

                    } else {
                        if ("1".equals(result.bypassFlag)) {

                            Intent intent = new Intent();
                            // Status Message
                            intent.putExtra("INTENT_PARAM_DATA", result.bypassData);
                            a.SwitchForwardActivity(ByPassLoginNavActivity.class, intent);

                        } else {
                            a.showTrialMessage(message);
                        }
                    }
                } else {
                    // The second button and its listener appear only when autoLogon is set;
                    // otherwise that listener is null.
                    CommonUtils.showCustomDialog(
                            a,
                            a.getString(2131886589),
                            a.getString(2131886630),
                            a
                                    .getString(2131887018),
                            new DialogClickListener(
                                    a, 0),
                            a
                                    .getString(
                                            a.autoLogon ? 2131886213
                                                    : 2131886919),
                            a.autoLogon ? new DialogClickListener(
                                    a,
                                    1) : null, null, false);
                }
            }
        }

    }

    public void onImeiResponse(ImeiLoginResult result) {
        SplashActivity a = (SplashActivity) owner;
        boolean status = result.success;
        String statusCode = result.statusCode;

        Logger2.verbose("SplashActivity", "TDStockReqIMEI_Response: " + status + ", "
                + statusCode);
        // "0" stores the returned username and password and clears the first-welcome flag before
        // handling the notification intent. "1" keeps the stored credentials. Any other code,
        // including null, shows a message dialog whose listener uses code 2.
        if ("0".equals(statusCode)) {
            SharedPreferences sp = SharedPrefsManager.getMixInstance().prefs;
            if (sp != null) {
                ErrorLogger.putBoolean(sp, "PREFS_ITEM_NEW_HANDSET_IMEI", true);
            }

            // update userName and password
            SharedPrefsManager.getMixInstance().setUserName(result.userName);
            SharedPrefsManager.getMixInstance().setPassword(result.password);

            SharedPrefsManager.getMixInstance().clearFirstWelcome();

            a.handleNotificationIntent();

        } else if ("1".equals(statusCode)) {
            SharedPreferences sp = SharedPrefsManager.getMixInstance().prefs;
            if (sp != null) {
                ErrorLogger.putBoolean(sp, "PREFS_ITEM_NEW_HANDSET_IMEI", true);
            }

            // When showWelcomeIfFirst returns true, only a log line follows here; the notification
            // intent is handled only when it returns false.
            if (!a.showWelcomeIfFirst()) {
                a.handleNotificationIntent();

            } else {
                Logger2.debug("SplashActivity",
                        "GOTOWelcome~");
            }
        } else {
            CommonUtils.showMessageDialog(
                    a.topActivity,
                    a
                            .getString(2131886280),
                    new SplashDialogClickListener(a, 2), false, null);
        }

    }

    @Override
    public void onStatus(StatusData data) {
        OlympicWebViewActivity a = (OlympicWebViewActivity) owner;
        a.dismissProgress();

        // Both the code "0" and ResultCode.OK are required; otherwise the only effect is the
        // dismissed progress indicator.
        if (((String)data.code).equals("0") && data.status == ResultCode.OK) {
            String message = data.message;
            Logger2.debug(a.tag,
                    "Callback Response URL Result: " + message);

            // The message field carries the result URL, as the log line above labels it.
            a.loadContent(message);
        }
    }
}
