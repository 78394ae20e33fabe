package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import app.notification.SharedPrefsManager;
import app.ui.BaseStockActivity;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import push.PushManager;

/**
 * A stock screen's dialog button, by kind: 1 confirms the logout (as the settings screen's logout
 * does: the push service stops, the saved user name and password are blanked and the login screen
 * opens); 2 goes to the login screen (the trial check found no registration).
 */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActivityDialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            BaseStockActivity2 activity = (BaseStockActivity2) owner;
            PushManager.getInstance().stopService(activity);
            SharedPrefsManager.getMixInstance().setUserName("");
            SharedPrefsManager.getMixInstance().setPassword("");
            Intent intent = new Intent(activity.getApplicationContext(), AccountLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.switchToActivityWithIntent(AccountLoginActivity.class, intent);
        } else if (kind == 2) {
            if (owner instanceof BaseStockActivity2) {
                ((BaseStockActivity2) owner).launchAccountLogin(null);
            } else {
                ((BaseStockActivity) owner).navigateToLogin(null);
            }
        }
    }
}
