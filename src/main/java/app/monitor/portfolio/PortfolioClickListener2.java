/*
 * Handles clicks on the portfolio screen, with the behaviour fixed by the actionType given at
 * construction. Type 0 opens a quote for the code stored in the clicked view's tag. Type 1 routes
 * into the trading login or trading option screen. Type 2 and any other value each pass the top
 * activity to an application method on the session. For type 0 the code takes one of three paths,
 * depending on which test it passes; futures are answered asynchronously through FuturesCallback.
 */
package app.monitor.portfolio;

import android.view.View;

import app.text2.IndexCodes;
import app.util2.CommonUtils;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import app.base.BaseActivity;
import app.http.HttpRequestHelper;
import app.trade.SessionManager;
import logging.Logger2;

public final class PortfolioClickListener2 implements View.OnClickListener {
    public final PortfolioActivity target;

    public final int actionType;

    public PortfolioClickListener2(PortfolioActivity target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                String code = v.getTag().toString();
                if (code != null) {
                    // Codes accepted by CommonUtils.matchesRegex against the session's server port
                    // value go to requestSseaMonitor. This test runs before the main-index test,
                    // so a code that passes both takes this path.
                    if (CommonUtils.matchesRegex(((ITDLApplication) this.target.session).getServerPort(), code)) {
                        this.target.requestSseaMonitor(code);
                    } else if (IndexCodes.isSseMain(code)) {
                        this.target.subscribeWorldIndexSsei(null, null, null, code);
                    } else {
                        // Any other code is fetched as futures, and FuturesCallback later applies
                        // each returned quote to this screen.
                        HttpRequestHelper.getFutures(this.target.topActivity, 2, code, new FuturesCallback(this.target));
                    }
                }
                return;
            case 1:
                // While a login is in progress the trade flow is not entered; only a message
                // dialog is shown.
                if (this.target.session.loginInProgress) {
                    CommonUtils.showMessageDialog(this.target.getParent(), this.target.getString(R.string.manual_insert_stock_text), null, false, null);
                } else {
                    final boolean tmpTstIsDemoOnly = SessionManager.isUnrestrictedAccount(this.target.session.getProductCode());
                    if (BaseActivity.debugMode) {
                        Logger2.logVerbose("PortfolioActivity", "TradeApp isDemoOnly: " + tmpTstIsDemoOnly);
                    }
                    // Shared SessionManager state is set before the destination is chosen. The
                    // trading screens then find the current app class, a cleared code cache, and a
                    // two-factor flag that is true whenever the stream client is disconnected.
                    Class aClass = this.target.session.appConfig.getCurrent();
                    SessionManager.clearCachedCodes();
                    SessionManager.tradeActivityClass = aClass;
                    SessionManager.isTwoFactorEnabled = !this.target.session.streamClient.isConnected();
                    SessionManager.isBackgroundRefresh = false;

                    // Demo-only products always reset and log in again in secondary mode. Leaving
                    // secondary mode also resets and logs in again. A live session goes straight
                    // to the trading options. Any other case does a normal login.
                    if (tmpTstIsDemoOnly) {
                        SessionManager.isSecondaryMode = true;
                        SessionManager.resetAllInfo();
                        this.target.switchToActivity(Trade_LoginActivity.class);
                    } else if (SessionManager.isSecondaryMode) {
                        SessionManager.isSecondaryMode = false;
                        SessionManager.resetAllInfo();
                        this.target.switchToActivity(Trade_LoginActivity.class);
                    } else if (SessionManager.isLoggedInSession()) {
                        this.target.switchToActivity(Trade_tradingOptionActivity.class);
                    } else {
                        SessionManager.isSecondaryMode = false;
                        this.target.switchToActivity(Trade_LoginActivity.class);
                    }
                }
                return;
            case 2:
                ((ITDLApplication) target.session).openMangoPro(target.topActivity);
                return;
            default:
                ((ITDLApplication) target.session).openTdFutures(target.topActivity);
                return;
        }
    }
}
