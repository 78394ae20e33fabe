/*
 * Handles a press on a dialog button and picks one of three actions by the type fixed at
 * construction. Type 0 sends the user to the account login screen through whichever stock activity
 * is available. Type 1 opens the URL held in the shared welcome session. Any other type launches a
 * fixed package, or opens its market details page if that package cannot be launched. Types 0 and
 * 1 both flush LoginBaseActivity.welcomeInfo, so each reads the session's message or URL before
 * calling flush.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.error.AccountSession;
import logging.Logger2;
import app.notification.SharedPrefsManager;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.AccountLoginActivity;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 goes to login, 1 opens the session URL, and any other value
     * opens the fixed package.
     */
    public final int actionType;
    public final Context context;

    public ActionClickListener(Context ctx, int type) {
        this.actionType = type;
        this.context = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (actionType) {
            case 0: {
                // The dialog's own context is tried first and the application's current activity
                // only as a fallback, and in each case BaseStockActivity2 is checked before
                // BaseStockActivity.
                Activity currentActivity = ITDLApplication.instance.currentActivity;
                if (context instanceof BaseStockActivity2) {
                    BaseStockActivity2 act = (BaseStockActivity2) context;
                    String account = LoginBaseActivity.welcomeInfo.message;
                    // The static flag is set before the launch call, so it is already in place
                    // when the login activity is started.
                    AccountLoginActivity.hasError = true;
                    act.launchAccountLogin(account);
                } else if (context instanceof BaseStockActivity) {
                    BaseStockActivity act = (BaseStockActivity) context;
                    String account = LoginBaseActivity.welcomeInfo.message;
                    AccountLoginActivity.hasError = true;
                    act.navigateToLogin(account);
                } else if (currentActivity instanceof BaseStockActivity2) {
                    BaseStockActivity2 act = (BaseStockActivity2) currentActivity;
                    String account = LoginBaseActivity.welcomeInfo.message;
                    AccountLoginActivity.hasError = true;
                    act.launchAccountLogin(account);
                } else if (currentActivity instanceof BaseStockActivity) {
                    BaseStockActivity act = (BaseStockActivity) currentActivity;
                    String account = LoginBaseActivity.welcomeInfo.message;
                    AccountLoginActivity.hasError = true;
                    act.navigateToLogin(account);
                } else {
                    AccountSession info = LoginBaseActivity.welcomeInfo;
                    Logger2
                            .warn("z",
                                    "CurrentActivity use="
                                            + context
                                            .getClass().getSimpleName());
                }

                // Runs after every branch, once the account message has already been read, and
                // then marks the welcome dialog as no longer showing.
                LoginBaseActivity.welcomeInfo.flush();
                LoginBaseActivity.welcomeDialogShowing = false;
                break;
            }
            case 1: {
                AccountSession info = LoginBaseActivity.welcomeInfo;
                String url = info.compareInfo;
                info.flush();
                // A null or empty URL only flushes the session and opens nothing.
                if (url != null && url.length() != 0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    context.startActivity(browserIntent);
                }
                break;
            }
            default: {
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity on the device, and that null selects the market fallback below.
                Intent playStoreIntent = ((ITDLApplication) context.getApplicationContext())
                        .getPackageManager()
                        .getLaunchIntentForPackage("cc.quarovo.MangoPro");
                if (playStoreIntent == null) {
                    playStoreIntent = new Intent(Intent.ACTION_VIEW);
                    playStoreIntent.setData(Uri.parse("market://details?id=cc.quarovo.MangoPro"));
                }
                context.startActivity(playStoreIntent);
                // The buy-now payment status is cleared after whichever intent was started.
                SharedPrefsManager.getInstance().setBuyNowPaymentStatus(false);
                break;
            }
        }
    }
}
