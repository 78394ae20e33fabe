/*
 * Handles clicks on the portfolio screen's trade entry buttons. Action 0 checks that no login is
 * in progress, resets the shared trading state in `SessionManager`, then opens either the login
 * screen or the trading options screen, depending on the account type and the current session. The
 * other actions open external features through the application object.
 */
package app.monitor.portfolio;

import android.view.View;

import app.base.BaseActivity;
import app.base.SessionApplication;
import app.trade.SessionManager;
import app.util2.CommonUtils;

import logging.Logger2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

public final class PortfolioClickListener implements View.OnClickListener {
    public final int action;
    public final BMPPortfolioActivity activity;


    @Override
    public final void onClick(View view) {
        final int action = this.action;
        BMPPortfolioActivity portfolioActivity = this.activity;
        // Example: a restricted account with no secondary mode and a logged-in session goes to the
        // trading options screen; any account for which `isUnrestrictedAccount` returns true goes
        // to login in secondary mode.
        boolean refreshing = BMPPortfolioActivity.isRefreshing;
        switch (action) {
            case 0:
                SessionApplication sessionApplication = portfolioActivity.session;
                // While a login is running, only a loading message is shown, so a second login
                // flow is never started.
                if (sessionApplication.loginInProgress) {
                    CommonUtils.showMessageDialog(portfolioActivity.getParent(), portfolioActivity.getString(R.string.tradeLoadingMSG), null, false, null);
                    return;
                }
                boolean demoOnly = true;
                if (!SessionManager.isUnrestrictedAccount(sessionApplication.getProductCode())) {
                    demoOnly = false;
                }
                if (BaseActivity.debugMode) {
                    Logger2.v("BMPPortfolioActivity", "TradeApp isDemoOnly: " + demoOnly);
                }
                Class tradeClass = portfolioActivity.session.appConfig.getCurrent();
                // These static settings are written before any screen switch, so the next trade
                // screen reads the current trade class, the two-factor flag (set when the stream
                // client is not connected) and background refresh turned off.
                SessionManager.clearCachedCodes();
                SessionManager.tradeActivityClass = tradeClass;
                SessionManager.isTwoFactorEnabled = !ITDLApplication.instance.streamClient.isConnected();
                SessionManager.isBackgroundRefresh = false;
                if (demoOnly) {
                    SessionManager.isSecondaryMode = true;
                    SessionManager.resetAllInfo();
                    portfolioActivity.switchToActivity(Trade_LoginActivity.class);
                    return;
                } else if (SessionManager.isSecondaryMode) {
                    SessionManager.isSecondaryMode = false;
                    SessionManager.resetAllInfo();
                    portfolioActivity.switchToActivity(Trade_LoginActivity.class);
                    return;
                } else if (SessionManager.isLoggedInSession()) {
                    portfolioActivity.switchToActivity(Trade_tradingOptionActivity.class);
                    return;
                } else {
                    SessionManager.isSecondaryMode = false;
                    portfolioActivity.switchToActivity(Trade_LoginActivity.class);
                    return;
                }
            case 1:
                ((ITDLApplication) portfolioActivity.session).openMangoPro(portfolioActivity.topActivity);
                return;
            default:
                ((ITDLApplication) portfolioActivity.session).openTdFutures(portfolioActivity.topActivity);
                return;
        }
    }

    public PortfolioClickListener(BMPPortfolioActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
}
