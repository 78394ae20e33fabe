/*
 * Routes checked-state changes by kind to one of three targets: the fingerprint switch of
 * Trade_FingerPrintOnOffActivity, a toggle of Trade_NewIPODetailActivity, or the listener stored
 * on a Chip.
 */
package trading.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import adui.ActionDialog;

import app.auth.BiometricHelper;

import app.callback2.TradeCallbackAdapter;

import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;

import com.google.android.material.chip.Chip;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public ToggleCheckListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }



    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                Trade_FingerPrintOnOffActivity activity = (Trade_FingerPrintOnOffActivity) target;
                // A set verified flag swallows exactly one change event and is then reset, so that
                // event starts no verification.
                if (activity.verified) {
                    activity.verified = false;
                    return;
                } else if (isChecked != activity.fingerPrintOn) {
                    activity.statusView.setText(activity.getString(isChecked ? 2131886194 : 2131886193));
                    activity.pendingChange = isChecked;
                    activity.toggleButton.setEnabled(false);
                    // Turning off asks for the password by showing the panel and focusing the
                    // field; turning on instead asks BiometricNotificationHelper to report the
                    // biometric status to a new FingerPrintAuthCallback.
                    if (!isChecked) {
                        activity.findViewById(2131297049).setVisibility(View.VISIBLE);
                        activity.passwordField.clearFocus();
                        activity.passwordField.requestFocus();
                        return;
                    }

                    BiometricHelper.getInstance();
                    FingerPrintAuthCallback callback = new FingerPrintAuthCallback(activity);
                    BiometricNotificationHelper.reportBiometricStatus(activity, callback);
                    return;
                }
                return;
            case 1:
                Trade_NewIPODetailActivity ipoActivity = (Trade_NewIPODetailActivity) target;
                // With no remark, the buttons simply follow the toggle. With a remark, checking
                // first shows the remark in a dialog whose listener receives the toggle, while
                // unchecking hides the buttons at once.
                if (TextUtils.isEmpty(ipoActivity.newIpoFilter.remark)) {
                    ipoActivity.setButtonsVisible(isChecked);
                    return;
                } else if (isChecked) {
                    ActionDialog dialog = new ActionDialog(ipoActivity.context);
                    dialog.setMessage(ipoActivity.newIpoFilter.remark);
                    dialog.showWithListener(new TradeCallbackAdapter(ipoActivity, button, 17), false);
                    return;
                } else {
                    ipoActivity.setButtonsVisible(isChecked);
                    return;
                }
            default:
                // Forwards the event to the listener stored on the chip, when one is set.
                Chip chip = (Chip) target;
                CompoundButton.OnCheckedChangeListener listener = chip.j;
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked);
                    return;
                }
                return;
        }
    }


}
