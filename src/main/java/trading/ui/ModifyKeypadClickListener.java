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
        // 0 cancels and 1 clears input. Any other action shows loading, then starts biometric
        // decryption of the session token. The result goes to ProKeypadOnRefresh with code 11.
        switch (action) {
            case 0 -> {
                activity.cancelModify();
            }
            case 1 -> {
                activity.clearInput();
            }
            default -> {
                activity.showLoading();
                BiometricHelper
                        .getInstance()
                        .authenticateDecrypt(
                                activity,
                                SessionManager.getSessionToken(),
                                new ProKeypadOnRefresh(activity, v, 11)
                                );
            }
        }
    }

}
