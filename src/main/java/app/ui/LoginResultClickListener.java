/*
 * Handles the OK press on a login result dialog. It always flushes the shared welcome session,
 * clears the saved upgrade error when a result is attached, and optionally clears the buy-now
 * payment status. A message of exactly "1" resets the whole application and stops there. Otherwise
 * the new-user advisory is shown when finishAfterClick is set.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.error.AccountSession;
import logging.Logger2;
import app.notification.SharedPrefsManager;

import cc.quarovo.tdstock.ITDLApplication;

public final class LoginResultClickListener implements DialogInterface.OnClickListener {
    public final AccountSession loginResult;
    public final boolean flushAfterClick;
    public final String loginMessage;
    public final Context context;
    public final boolean finishAfterClick;

    public LoginResultClickListener(AccountSession result, boolean flush, String message, Context appContext,
                                    boolean finish) {
        this.loginResult = result;
        this.flushAfterClick = flush;
        this.loginMessage = message;
        this.context = appContext;
        this.finishAfterClick = finish;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoginBaseActivity.welcomeInfo.flush();

        if (loginResult != null) {
            SharedPrefsManager prefs = SharedPrefsManager.getInstance();
            prefs.saveUpgradeErrorMessage(null);
        }

        if (flushAfterClick) {
            SharedPrefsManager.getInstance().setBuyNowPaymentStatus(false);
        }
        Logger2.debug("z", "OK->loginResult.Flush()");

        // The null check comes first, so a null message falls through to the advisory step.
        if (loginMessage != null && loginMessage.equals("1")) {
            ITDLApplication.instance.resetApplication();
            return;
        }

        if (finishAfterClick) {
            LoginBaseActivity.showNewUserAdvisory(context);
        }
    }
}
