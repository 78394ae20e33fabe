package trading.ui;

import android.view.View;

import app.auth.BiometricHelper;
import app.trade.SessionManager;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;

/**
 * Click listener for the buttons of the modify keypad.
 */
public final class ModifyKeypadClickListener implements View.OnClickListener {

    public final int action;
    public final Trade_ModifyKeypadActivity activity;

    public ModifyKeypadClickListener(Trade_ModifyKeypadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 submits the modify order and 1 goes back to the keypad view. Any other action hides the
        // keyboard, then starts biometric decryption of the session token. The result goes to
        // LocalStore with code 11.
        switch (action) {
            case 0 -> {
                activity.validateAndSubmit();
            }
            case 1 -> {
                activity.showMainView();
            }
            default -> {
                activity.hideKeyboard();
                BiometricHelper
                        .getInstance()
                        .authenticateDecrypt(
                                activity,
                                SessionManager.getSessionToken(),
                                new LocalStore(activity, v, 11)
                                );
            }
        }
    }

}
