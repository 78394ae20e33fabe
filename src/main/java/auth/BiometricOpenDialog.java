/*
 * Builds a non-cancelable two-button alert from string resources. The buttons are the only way to
 * close it, and each one reports to confirmListener if a listener was set before the tap.
 */
package auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.auth.AuthListener;

/**
 * Asks, after a password login, whether biometric login should be turned on. Yes tells the
 * listener's onAnchorSet, no its onCleared.
 */
public class BiometricOpenDialog extends DialogFragment {
    /**
     * Set by the caller after newInstance; while it is null, either button just closes the dialog.
     */
    public AuthListener confirmListener;

    public static BiometricOpenDialog newInstance() {
        return new BiometricOpenDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot dismiss the dialog, so the user has to pick one of
        // the two answers.
        setCancelable(false);
        return new AlertDialog.Builder(getContext())
                .setTitle(cc.quarovo.tdstock.R.string.p7_biometric_open_title)
                .setMessage(cc.quarovo.tdstock.R.string.p7_biometric_open_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (confirmListener != null) {
                        // No anchor value is passed; the listener receives null.
                        confirmListener.onAnchorSet(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onCleared();
                    }
                })
                .create();
    }
}
