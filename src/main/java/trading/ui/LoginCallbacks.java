/*
 * Forwards two login-screen callbacks to one Trade_LoginActivity. An ad request shows an ad
 * through AdManager, and a received token is stored as the activity's deviceIdentifier, with
 * marketType set to "2".
 */
package trading.ui;

import ad.banner.AdManager;
import ad.banner.ShowAdListener;
import login.TokenCallback;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;

public final class LoginCallbacks implements
        TokenCallback, ShowAdListener {

    public final Trade_LoginActivity activity;

    public LoginCallbacks(Trade_LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowAd() {
        AdManager.showAd(activity);
    }

    @Override
    public void onTokenReceived(String jwtToken) {
        activity.deviceIdentifier = jwtToken;
        activity.marketType = "2";
    }
}
