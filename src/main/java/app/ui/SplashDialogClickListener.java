/*
 * Closes the splash screen's dialog and exits the app when a dialog button is pressed; every mode
 * value takes the same path.
 */
package app.ui;

import android.content.DialogInterface;

import cc.quarovo.tdstock.activity.SplashActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        SplashActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int MODE_DEFAULT = SplashActivity.MODE_DEFAULT;
                // The dialog is dismissed before exitApp runs.
                dialog.dismiss();
                activity.exitApp();
                return;
            }
            case 1: {
                int MODE_DEFAULT = SplashActivity.MODE_DEFAULT;
                dialog.dismiss();
                activity.exitApp();
                return;
            }
            default: {
                int MODE_DEFAULT = SplashActivity.MODE_DEFAULT;
                dialog.dismiss();
                activity.exitApp();
                return;
            }
        }
    }
}
