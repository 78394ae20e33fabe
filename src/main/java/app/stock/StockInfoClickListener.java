/*
 * Click handler for the A-share stock info screen, where the stored mode picks one action per
 * instance. The actions are reusing a recent code from one of four history buttons, opening or
 * closing the search panel, opening the chart, about or search screens, toggling the index rows,
 * going back, or starting the trade flow. It reads and writes fields of the host activity, static
 * fields of AShareCurrentStockInfoActivity such as previousStockCode and currentStockCode, and
 * static state on SessionManager. Mode 9 inflates the search panel from a ViewStub on first use,
 * and mode 10 restores the code that mode 9 saved.
 */
package app.stock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import app.dispatch4.DispatchThread;
import app.error.AppConfig;
import app.notification.SharedPrefsManager;
import app.order.StockQuote;
import app.trade.SessionManager;
import app.trade.StockDetailQuoter;
import app.ui2.PushNotificationManager;
import app.util.NumberFormatUtils;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AboutActivity;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;
import logging.Logger2;

public final class StockInfoClickListener implements View.OnClickListener {

    public final AShareCurrentStockInfoActivity activity;
    public final int mode;

    public StockInfoClickListener(AShareCurrentStockInfoActivity act, int action) {
        this.mode = action;
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        var currentActivity = this.activity;
        switch (mode) {
            case 0: {
                   // Modes 0, 1 and 2 and the default branch share one pattern: copy a history
                   // button's label (tabButton3, 2, 1 and 4 in that order) into the code input,
                   // put the cursor after its last character, and run the same search as mode 7.
                   var buttonText = currentActivity.tabButton3.getText().toString();
                    (currentActivity.stockCodeInput).setText(buttonText);
                    (currentActivity.stockCodeInput).setSelection(buttonText.length());
                    AShareCurrentStockInfoActivity.onStockSearchClick(currentActivity, view);
                    return;
            }
            case 1: {
                var buttonText = currentActivity.tabButton2.getText().toString();
                 (currentActivity.stockCodeInput).setText(buttonText);
                 (currentActivity.stockCodeInput).setSelection(buttonText.length());
                AShareCurrentStockInfoActivity.onStockSearchClick(currentActivity, view);
                return;
            }
            case 2: {
                var s = currentActivity.tabButton1.getText().toString();
                (currentActivity.stockCodeInput).setText(s);
                (currentActivity.stockCodeInput).setSelection(s.length());
                AShareCurrentStockInfoActivity.onStockSearchClick(currentActivity, view);
                return;
            }
            case 3: {
                 (currentActivity.searchPanel).startAnimation(currentActivity.slideOutAnimation);
                 Intent intent = new Intent(currentActivity.getApplicationContext(), StockSearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                 currentActivity.SwitchForwardActivity(StockSearchActivity.class, intent);
                return;
            } case 4: {
            // Mode 4 does nothing while the session reports trading enabled. Otherwise, with a
            // ready connection the chart opens at once; without one, the button shows a string
            // resource and a DispatchThread is started with a StockInfoUpdateTask for this
            // listener.
            if (!(currentActivity.session.isTradeEnabled())) {
                if (SharedPrefsManager.getMixInstance().isConnectionReady()) {
                    currentActivity.openStockChart();
                } else {
                    (currentActivity.chartButtonView).setText(2131887179);
                    Thread thread = new DispatchThread(3, this, new StockInfoUpdateTask(this, 0));
                    thread.start();
                }
            }
                return;
            }
            case 5: {
                  Intent intent = new Intent(currentActivity, AboutActivity.class);
                 intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                 currentActivity.switchToActivityWithIntent(AboutActivity.class, intent);
                return;
            } case 6: {
                // With versionEnhancementEnabled set, clicks here change nothing. A click on the
                // chart container expands, and only when row A is gone. A click on row A or row B
                // collapses both rows and shows the divider, and clicks from other views are
                // ignored.
                if (!AppConfig.versionEnhancementEnabled) {
                    if (view == currentActivity.chartContainer) {
                        if ((currentActivity.indexRowA).getVisibility() == View.GONE) {
                            (currentActivity.indexRowA).setVisibility(View.VISIBLE);
                            (currentActivity.indexRowB).setVisibility(View.VISIBLE);
                            (currentActivity.chartDivider).setVisibility(View.GONE);
                        }
                    } else {
                         if ((view == currentActivity.indexRowA) || view == currentActivity.indexRowB) {
                            (currentActivity.indexRowA).setVisibility(View.GONE);
                            (currentActivity.indexRowB).setVisibility(View.GONE);
                            (currentActivity.chartDivider).setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            } case 7: {
                   AShareCurrentStockInfoActivity.onStockSearchClick(currentActivity, view);
                     return;
            } case 8: {
            var sessionApp = currentActivity.session;
            // Trade availability here is read from the application instance, not from the session
            // that mode 4 checks.
            if (!(cc.quarovo.tdstock.ITDLApplication.instance.isTradeEnabled())) {
                CommonUtils.showMessageDialog(currentActivity.getParent(), "暫時未能買賣A股。",
                        null, false, null);
            } else {
            var c = AShareCurrentStockInfoActivity.currentStockCode;
            // The trade flow needs a non-empty current code and no request already loading.
            // loading is set to true before the fetch below, so a second tap while it runs falls
            // through and does nothing.
            if ((c != null) && c.length() != 0 && !currentActivity.loading) {
                sessionApp = currentActivity.session;
            // A login already in progress shows a message and stops here.
            if (sessionApp.loginInProgress) {
                CommonUtils.showMessageDialog(currentActivity.getParent(),
                    currentActivity.getString(2131886260),
                        null, false, null);
                return;
                }
                final boolean unrestrictedAccount = SessionManager.isUnrestrictedAccount(sessionApp.getProductCode());
                if (BaseActivity.debugMode) Logger2.logVerbose(
                        currentActivity.TAG, "TradeApp isDemoOnly: " + unrestrictedAccount);
                // These SessionManager statics and the cached account below are set before the
                // branch, so they hold the same values on all three paths.
                SessionManager.tradeActivityClass = sessionApp.appConfig.getCurrent();
                SessionManager.isTwoFactorEnabled = !sessionApp.streamClient.isConnected();
               SessionManager.useSseaQuoteApi = true;
                SessionManager.isBackgroundRefresh = false;
               // The code is padded by padStockCode before it is cached and used in the quote
               // request.
               var formattedCode = NumberFormatUtils.padStockCode(String.valueOf(c));

                StockQuote stockQuote = new StockQuote(formattedCode, "", "");
               SessionManager.cachedAccount = stockQuote;
               SessionManager.cachedAccountId = "B";
                // Unrestricted accounts turn secondary mode on, reset all info and go to login. A
                // primary-mode logged-in session either clears cached codes and opens trading
                // options when the network check is false, or fetches the quote. Any other case
                // turns secondary mode off, resets and goes to login.
                if (unrestrictedAccount) {
                    SessionManager.isSecondaryMode = true;
                    SessionManager.resetAllInfo();
                    currentActivity.switchToActivity(Trade_LoginActivity.class);
                    return;
                 } else if (!SessionManager.isSecondaryMode && SessionManager.isLoggedInSession()) {
                    if (!sessionApp.isNetworkConnected()) {
                    SessionManager.clearCachedCodes();
                    currentActivity.switchToActivity(Trade_tradingOptionActivity.class);
                        return;
                    } else {
                    // demoLogin is false whenever secondary mode is on; otherwise any one of the
                    // three flags makes it true, including useSseaQuoteApi, which was set to true
                    // above.
                    boolean demoLogin = !SessionManager.isSecondaryMode
                            && (sessionApp.isTradeEnabled() || sessionApp.streamClient.isDemo() || SessionManager.useSseaQuoteApi);
                    currentActivity.loading = true;
                    // The progress dialog is created once, indeterminate and not cancelable, and
                    // reused with a new message on later taps.
                    if (currentActivity.progressDialog2 == null) {
                        ProgressDialog pd = new ProgressDialog(currentActivity.getDialogContext());
                        currentActivity.progressDialog2 = pd;
                        (currentActivity.progressDialog2).setIndeterminate(true);
                        (currentActivity.progressDialog2).setCancelable(false);
                    }

                    (currentActivity.progressDialog2).setMessage(currentActivity.getString(2131887289));
                    (currentActivity.progressDialog2).show();
                    // The quoter is bound to the top activity, and its request is built from the
                    // padded code, the session token and the client reference. Its result goes to
                    // a PushNotificationManager created with this listener, the quoter, demoLogin
                    // and mode 1.
                    StockDetailQuoter quoter = new StockDetailQuoter(currentActivity.topActivity);
                    quoter.setRequestUrl(formattedCode, sessionApp.getSessionToken(), sessionApp.getClientRef());
                    quoter.startFetch(SessionManager.isSecondaryMode, demoLogin, new
                            PushNotificationManager(this, quoter, demoLogin, 1));
                        return;
                    }
                } else {
                    SessionManager.isSecondaryMode = false;
                    SessionManager.resetAllInfo();
                    currentActivity.switchToActivity(Trade_LoginActivity.class);
                }
            }
        }
                return;
            } case 9: {
            final String tag8 = currentActivity.TAG;
            // ViewStub.inflate replaces the stub in the layout, so its id cannot be found a second
            // time. The null check makes inflation happen at most once, with the keypad buttons
            // bound right after.
            if (currentActivity.searchPanel == null) {
                // Inflate the deferred search panel only when first needed
                currentActivity.searchPanel =
                        ((LinearLayout) ((ViewStub) currentActivity.findViewById(R.id.search_activity_stub)).inflate());
                currentActivity.bindKeypadButtons();
            }
            // The panel opens only if it is not visible and panelOpen is false, so repeated taps
            // do nothing while it is shown.
            if (((currentActivity.searchPanel).getVisibility() != View.VISIBLE) && !currentActivity.panelOpen) {
                if (BaseActivity.debugMode)
                    Logger2.logDebug(tag8, "ready to hide tab widget");
                // The code shown before searching is saved so mode 10 can put it back when the
                // panel is dismissed.
                AShareCurrentStockInfoActivity.previousStockCode =
                        (currentActivity.stockCodeInput).getText().toString();
                final var recentStocks = ((ITDLApplication)currentActivity.getApplicationContext()).stockSearchHistory;
                // Save current stock to recent history if not duplicate
                if (AShareCurrentStockInfoActivity.isNewStockCode(
                        AShareCurrentStockInfoActivity.previousStockCode, recentStocks)) {
                    recentStocks.add(AShareCurrentStockInfoActivity.previousStockCode);
                }
                final var recentCodes = ((ITDLApplication)currentActivity.getApplicationContext()).stockSearchHistory;
                int size = recentCodes.size();
                if (size > 0) {
               // The four history buttons show the last four entries, oldest first. With 6
               // entries, size > 4, so buttons 1 to 4 get indices 2, 3, 4 and 5. With exactly 4
               // entries they get 0 to 3. With 3 entries they get 0, 1 and 2, and button 4 keeps
               // its earlier text and visibility.
               int index = size > 4 ? size - 4 : 0;
                (currentActivity.tabButton1).setText((CharSequence) recentCodes.get(index));
                    (currentActivity.tabButton1).setVisibility(View.VISIBLE);
                    (currentActivity.findViewById(R.id.histo_bar1)).setVisibility(View.VISIBLE);
                }

                if (size > 1) {
                int index = size > 4 ? size - 3 : 1;
                    (currentActivity.tabButton2).setText((CharSequence) recentCodes.get(index));
                    (currentActivity.tabButton2).setVisibility(View.VISIBLE);
                    (currentActivity.findViewById(R.id.histo_bar2)).setVisibility(View.VISIBLE);
                }

                if (size > 2) {
                int index = size > 4 ? size - 2 : 2;
                    (currentActivity.tabButton3).setText((CharSequence) recentCodes.get(index));
                    (currentActivity.tabButton3).setVisibility(View.VISIBLE);
                    (currentActivity.findViewById(R.id.histo_bar3)).setVisibility(View.VISIBLE);
                }

                if (size > 3) {
                int index = size > 4 ? size - 1 : 3;
                    (currentActivity.tabButton4).setText((CharSequence) recentCodes.get(index));
                    (currentActivity.tabButton4).setVisibility(View.VISIBLE);
                }

                (currentActivity.stockCodeInput).setText("");
                (currentActivity.stockCodeInput).requestFocus();
                (currentActivity.searchPanel).startAnimation(currentActivity.slideInAnimation);
                if (BaseActivity.debugMode)
                    Logger2.logDebug(tag8, "ready to show soft-keyboard!");
            }

                return;
            } case 10: {
                // Slide-out and restoring previousStockCode happen only when the panel exists, is
                // not gone, and panelOpen is false; the focus clearing and reload below run in
                // every case.
                if ((currentActivity.searchPanel == null)
                        || ((currentActivity.searchPanel).getVisibility() == View.GONE)
                        || currentActivity.panelOpen
                ) {

                } else {
                    (currentActivity.searchPanel).startAnimation(currentActivity.slideOutAnimation);
                    (currentActivity.stockCodeInput).setText(AShareCurrentStockInfoActivity.previousStockCode);
                }
                if ((currentActivity.stockCodeInput).hasFocus())
                    (currentActivity.stockCodeInput).clearFocus();
                // Stock data reloads only when paused2 is false.
                if (!currentActivity.paused2)
                    currentActivity.loadStockData();
                return;
            } case 11: {
                currentActivity.onBackPressed();
                return;
            } default: {
                var buttonText = (currentActivity.tabButton4).getText().toString();
                (currentActivity.stockCodeInput).setText(buttonText);
                (currentActivity.stockCodeInput).setSelection(buttonText.length());
                AShareCurrentStockInfoActivity.onStockSearchClick(currentActivity, view);
            }
        }
    }
}
