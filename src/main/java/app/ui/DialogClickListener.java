/*
 * Dialog button handler for LoginBaseActivity: type 0 exits the app, and any other type calls
 * queryTrialAuth on the owner.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final LoginBaseActivity owner;

    public DialogClickListener(LoginBaseActivity activity, int type) {
        this.actionType = type;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                owner.exitApp();
                break;
            default:
                owner.queryTrialAuth();
                break;
        }
    }
}
