/*
 * Creates a shared, non-cancelable disclaimer dialog the first time it runs, stores it in
 * LoginBaseActivity.dialog, and shows it if it is not already showing. The three flags choose the
 * message and the button text only when the dialog is first created. Later runs reuse the existing
 * dialog, so different flags then have no effect. Failures while showing are logged rather than
 * thrown.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import logging.ErrorLogger;
import app.error.AccountSession;
import logging.Logger2;

import cc.quarovo.tdstock.R;

public final class DisclaimerDialogTask implements Runnable {
    public final Context context;
    public final boolean showPrimary;
    public final boolean showSecondary;
    public final boolean showTertiary;

    public DisclaimerDialogTask(Context ctx, boolean primary, boolean secondary, boolean tertiary) {
        this.context = ctx;
        this.showPrimary = primary;
        this.showSecondary = secondary;
        this.showTertiary = tertiary;
    }

    @Override
    public final void run() {
        if (LoginBaseActivity.dialog == null) {
            LoginBaseActivity.dialog = new Dialog(context, R.style.WinTDL);
            LoginBaseActivity.dialog.setContentView(R.layout.login_disclaimer_dialog);
            LoginBaseActivity.dialog.setCancelable(false);

            Button okButton = LoginBaseActivity.dialog.findViewById(R.id.btnOK);
            // The button reads OK only when the tertiary flag alone is set. For example, false,
            // false, true gives OK, while any combination with primary or secondary set gives the
            // cancel text.
            okButton.setText(!showPrimary && !showSecondary && showTertiary
                    ? R.string.ok : R.string.print_msg_cancel);

            TextView messageText = LoginBaseActivity.dialog.findViewById(R.id.dialog_text);
            // Primary takes precedence over secondary, and secondary over tertiary; with all three
            // false the resource id is 0.
            int messageRes = showPrimary ? R.string.msg_not_subscribed_primary
                    : showSecondary ? R.string.msg_not_subscribed_secondary
                    : showTertiary ? R.string.msg_not_subscribed_tertiary : 0;
            messageText.setText(messageRes);

            LoginBaseActivity.dialog.findViewById(R.id.btnOK)
                    .setOnClickListener(new BackClickListener(this, 3));
        }

        // An IllegalArgumentException from show is only logged as a warning, and any other
        // exception goes to the error logger.
        try {
            if (!LoginBaseActivity.dialog.isShowing()) {
                LoginBaseActivity.dialog.show();
            }
        } catch (IllegalArgumentException e) {
            AccountSession info = LoginBaseActivity.welcomeInfo;
            Logger2.warn("z", "DisclaimerDialog(show)=>IllegalArgumentException: " + e.toString());
        } catch (Exception e) {
            AccountSession info = LoginBaseActivity.welcomeInfo;
            ErrorLogger.logException(e, new StringBuilder("DisclaimerDialog(show)=>Exception: "), "z");
        }
    }
}
