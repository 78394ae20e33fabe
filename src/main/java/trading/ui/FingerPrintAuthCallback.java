/*
 * Receives the biometric availability report that ToggleCheckListener requests for a
 * Trade_FingerPrintOnOffActivity, and acts on that activity. When biometrics are available it
 * reveals the password panel. When they are not, it either shows a dialog with the reported
 * message (code 2) or finishes the activity as cancelled with a can_not_authenticate extra.
 * Confirming or dismissing a dialog both finish the activity with RESULT_OK.
 */
package trading.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import adui.ActionDialog;
import adui.ConfirmListener;

import status.StatusCallback;

import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;

public final class FingerPrintAuthCallback implements StatusCallback, ConfirmListener {
    public final Trade_FingerPrintOnOffActivity activity;
    public FingerPrintAuthCallback(Trade_FingerPrintOnOffActivity activity) {
        this.activity = activity;
    }




    @Override
    public void onConfirm() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onUnavailable(int code, String message) {
        Trade_FingerPrintOnOffActivity host = activity;
        host.passwordField.clearFocus();
        host.findViewById(2131297049).setVisibility(View.GONE);
        host.hideKeyboard(host.passwordField);
        // Only code 2 keeps the activity open behind an explanatory dialog; every other code shows
        // a toast and finishes the activity.
        if (code == 2) {
            ActionDialog dialog = new ActionDialog(host);
            String title = host.getString(2131886306);
            String confirmText = host.getString(2131886249);
            ((TextView) dialog.findViewById(2131296412)).setText(title);
            ((TextView) dialog.findViewById(2131296410)).setText(confirmText);
            dialog.setMessage(message);
            dialog.showWithListener(new com.google.gson.internal.f(host, 26), false);
            return;
        }
        Toast.makeText(host, host.getString(2131886195), Toast.LENGTH_LONG).show();
        host.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("can_not_authenticate", true));
        host.finish();
    }


    @Override
    public void onAvailable() {
        Trade_FingerPrintOnOffActivity host = activity;
        host.findViewById(2131297049).setVisibility(View.VISIBLE);
        host.passwordField.clearFocus();
        // Focus is cleared first so that requestFocus moves focus back onto the password field.
        host.passwordField.requestFocus();
    }


    @Override
    public void onDismiss() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
