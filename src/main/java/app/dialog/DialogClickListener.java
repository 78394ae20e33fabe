/*
 * Handles a dialog button press by switching on a kind code fixed at construction. Each kind
 * expects its own target type and runs one action, such as retrying a session request, confirming
 * in an activity, recording a picked country, exiting, logging out or moving focus. Kind and
 * target are final, so one listener always does the same thing. Any kind other than 0 to 7 takes
 * the default branch.
 */
package app.dialog;

import app.ui.BaseStockActivity2;
import app.ui.BackClickListener;
import app.ui.LoginBaseActivity;

import app.device.CdrRecordStore;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.biometric.E_2;
import androidx.biometric.x_2;

import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.DeclareTrialActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;

import push.PushManager;

import app.notification.SharedPrefsManager;

import java.lang.ref.WeakReference;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The target is cast to the type this kind expects, so a listener built with a mismatched
        // kind and target fails with ClassCastException only when the button is pressed.
        switch (this.kind) {
            case 0:
                SessionManager sessionManager = (SessionManager) this.target;
                dialog.dismiss();
                // Re-runs the request with the URL, refresh flag and handler stored on the
                // manager, so a retry repeats the last call; startSession builds a new progress
                // view and a new request thread for it.
                sessionManager.startSession(sessionManager.requestUrl, sessionManager.forceRefresh, sessionManager.callback);
                return;
            case 1:
                dialog.dismiss();
                ((BaseStockActivity2) this.target).onDialogConfirmed();
                return;
            case 2:
                BackClickListener backClickListener = (BackClickListener) this.target;
                ((DeclareTrialActivity) backClickListener.target).countryButton.setText(((DeclareTrialActivity) backClickListener.target).countryText[which]);
                ((DeclareTrialActivity) backClickListener.target).selectedIndex = which;
                return;
            case 3:
                ((LoginBaseActivity) this.target).exitApp();
                return;
            case 4:
                CdrRecordStore tdlPriceTimeSale = (CdrRecordStore) this.target;
            	// For this kind, keys holds the activity and counter holds a login state.
            	LoginBaseActivity loginBaseActivity = (LoginBaseActivity) tdlPriceTimeSale.keys;
            	int state = tdlPriceTimeSale.counter;
            	
				// Automatic logon takes precedence and exits whatever the state; otherwise only
				// state 3 calls onLoginStateChanged, and any other state does nothing.
				if (loginBaseActivity.autoLogon) {
                    loginBaseActivity.exitApp();
                } else if (3 == state) {
                	loginBaseActivity.onLoginStateChanged();
                }
                return;
            case 5:
                dialog.dismiss();
                ((EditText) this.target).requestFocus();
                return;
            case 6:
                dialog.dismiss();
                MoreSettingActivity moreSettingActivity = (MoreSettingActivity) this.target;
                boolean isPriceAlertRingtone = MoreSettingActivity.isPriceAlertRingtone;
                // Logout: blanks the push account, stops the push service and blanks the saved user
                // name and password before opening AccountLoginActivity.
                PushManager.updateAccount("");
                PushManager.getInstance().stopService(moreSettingActivity);
                SharedPrefsManager.getMixInstance().setUserName("");
                SharedPrefsManager.getMixInstance().setPassword("");
                Intent intent = new Intent(moreSettingActivity.getApplicationContext(), AccountLoginActivity.class);
                // REORDER_TO_FRONT brings an existing login activity forward instead of stacking a
                // new one; NO_USER_ACTION keeps this switch from counting as a user-initiated
                // leave of the current screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                moreSettingActivity.switchToActivityWithIntent(AccountLoginActivity.class, intent);
                return;
            case 7:
                // The referent is held weakly so the dialog does not keep it alive; once it has
                // been collected, a press does nothing.
                WeakReference weakReference = (WeakReference) this.target;
                if (weakReference.get() != null) {
                    ((x_2) weakReference.get()).g(true);
                    return;
                }
                return;
            default:
                ((E_2) this.target).t0.g(true);
                return;
        }
    }

    /**
     * Fixes kind 7 and stores only a weak reference to the argument.
     */
    public DialogClickListener(x_2 x_2) {
        this.kind = 7;
        this.target = new WeakReference(x_2);
    }

    /**
     * The caller must pass a kind that matches the target's type as onClick casts it.
     */
    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
