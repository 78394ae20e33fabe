package trading.ui;

import android.view.View;

import cc.quarovo.tdstock.trading.Trade_LoginActivity;

/**
 * Button of the message shown after biometric enrolment on the login screen: refreshes the
 * biometric button and, if requested, carries on with the stored login response.
 */
public final class LoginButtonListener implements View.OnClickListener {
    public final Trade_LoginActivity activity;
    public final boolean finishActivityAfter;

    public LoginButtonListener(Trade_LoginActivity activity, boolean finishActivityAfter) {
        this.activity = activity;
        this.finishActivityAfter = finishActivityAfter;
    }

    /**
     * The biometric button is refreshed on every click. The login carries on only when the
     * listener was built with finishActivityAfter true.
     */
    @Override
    public void onClick(View v) {
        activity.updateBiometricButton();
        if (finishActivityAfter) {
            activity.resetLogin();
        }
    }
}
