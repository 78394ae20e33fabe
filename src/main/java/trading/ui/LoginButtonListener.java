package trading.ui;

import android.view.View;

import cc.quarovo.tdstock.trading.Trade_LoginActivity;

/**
 * Click listener on the login screen: dismisses the banner and, if requested,
 * runs the follow-up action.
 */
public final class LoginButtonListener implements View.OnClickListener {
    public final Trade_LoginActivity activity;
    public final boolean finishActivityAfter;

    public LoginButtonListener(Trade_LoginActivity activity, boolean finishActivityAfter) {
        this.activity = activity;
        this.finishActivityAfter = finishActivityAfter;
    }

    /**
     * The banner is dismissed on every click. The follow-up runs only when the listener was built
     * with finishActivityAfter true.
     */
    @Override
    public void onClick(View v) {
        activity.dismissBanner();
        if (finishActivityAfter) {
            activity.finishAfterClick();
        }
    }
}
