/*
 * Opens a related page for one portfolio item in the professional order keypad, chosen by mode.
 * Every mode first does nothing while isSubmitBlocked is true. Mode 0 and the default start the
 * portfolio sub activity for the item's code with page 2 or 1. Modes 1 and 2 open order history
 * with -3 or -12. Mode 3 opens the realtime stock page or, during background refresh, the login
 * page.
 */
package trading.ui;

import android.content.Intent;
import android.view.View;

import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import app.order.AmountValue;
import app.trade.SessionManager;

/**
 * Portfolio item actions of the professional order keypad; nothing happens while submitting is blocked.
 *
 * mode=0: portfolio sub page "2"
 * mode=1: portfolio page -3
 * mode=2: portfolio page -12
 * mode=3: login page, or the realtime stock page
 * other modes: portfolio sub page "1"
 */
public final class ProKeypadPortfolioListener implements View.OnClickListener {

    public final int mode;
    public final Trade_OrderKeypadProfessionalActivity activity;
    /**
     * Only its code is used, as the stock code passed to each target.
     */
    public final AmountValue item;

    public ProKeypadPortfolioListener(Trade_OrderKeypadProfessionalActivity activity, AmountValue item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                if (activity.isSubmitBlocked()) break;
                String symbol = item.code;
                Intent intent = new Intent(activity, Trade_AcctPortfolio_SubActivity.class);
                // If a portfolio sub activity is already on the task stack, CLEAR_TOP finishes the
                // activities above it instead of stacking another copy. Request code 1 routes the
                // result back to the keypad activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("TradePage", "2");
                intent.putExtra("TradeStockCode", symbol);
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 1:
                if (activity.isSubmitBlocked()) break;
                activity.openOrderHistory(-3, item.code);
                break;
            case 2:
                if (activity.isSubmitBlocked()) break;
                activity.openOrderHistory(-12, item.code);
                break;
            case 3:
                if (activity.isSubmitBlocked()) break;
                // While background refresh is set, the user goes to login instead of the stock
                // page.
                if (SessionManager.isBackgroundRefresh) {
                    activity.switchFree(AccountLoginActivity.class);
                    break;
                }
                activity.openRealtimeStockPage(item.code);
                break;
            default: {
                if (activity.isSubmitBlocked()) break;
                String symbol2 = item.code;
                Intent intent2 = new Intent(activity, Trade_AcctPortfolio_SubActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Same as mode 0, except the page value is 1.
                intent2.putExtra("TradePage", "1");
                intent2.putExtra("TradeStockCode", symbol2);
                activity.startActivityForResult(intent2, 1);
                break;
            }
        }
    }

}
