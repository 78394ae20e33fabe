package trading.ui;

import ad.banner.AdManager;
import ad.banner.LoginRetryCallback;
import login.TokenCallback;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;

/**
 * Receives token and retry events for the trading login screen and writes the results straight
 * into its fields.
 */
public final class LoginCallbacks implements
        TokenCallback, LoginRetryCallback {

    public final Trade_LoginActivity activity;

    public LoginCallbacks(Trade_LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginRetry() {
        AdManager.showAd(activity);
    }

    @Override
    public void onTokenReceived(String jwtToken) {
        activity.token         = jwtToken;
        // The token and auth type "2" are always set together here.
        activity.auth_type_str = "2";
    }
}
