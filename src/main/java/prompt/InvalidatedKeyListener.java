package prompt;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import adui.ActionDialog;
import adui.ActionDialogListener;

import app.auth.AuthCallback;
import app.auth.BiometricHelper;

/**
 * Buttons of the "no fingerprint enrolled" dialog (BiometricHelper.showErrorDialog): OK opens the
 * system security settings where one can be enrolled; cancelling just closes the dialog.
 */
public final class InvalidatedKeyListener implements ActionDialogListener {
    public final BiometricHelper helper;
    public final Context context;
    public final AuthCallback callback;

    public InvalidatedKeyListener(BiometricHelper helper, Context context, AuthCallback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRetry(ActionDialog actionDialog) {
    }

    @Override
    public void onCancelled(ActionDialog actionDialog) {
    }
}
