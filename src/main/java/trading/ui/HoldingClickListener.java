/*
 * Handles taps on buttons inside a holdings row. Depending on mode, it uses the row's stock code
 * to open a realtime quote, the login page or a portfolio page. Modes 1 and 2 start the portfolio
 * activity for a result with request code 1, passing the page and stock code as string extras.
 * Mode 3 and any other value hand off to the host's openPortfolioPage with -3 or -12.
 */
package trading.ui;

import android.content.Intent;
import android.view.View;

import app.order.AmountValue;
import app.trade.SessionManager;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity;

/**
 * <p>持倉列表項內按鈕的 {@code View.OnClickListener}，
 * {@link #mode} 區分五種行為：</p>
 * <ul>
 *   <li>mode=0 — 后台刷新時跳轉賬戶登錄頁，否則打開該股票的即時報價頁。</li>
 *   <li>mode=1 — 打開組合頁第 1 頁。</li>
 *   <li>mode=2 — 打開組合頁第 2 頁。</li>
 *   <li>mode=3 — {@code openPortfolioPage(-3, code)}。</li>
 *   <li>其他 — {@code openPortfolioPage(-12, code)}。</li>
 * </ul>
 */
public final class HoldingClickListener implements View.OnClickListener {

    /** 行為標識。 */
    public final int mode;

    /** 宿主。 */
    public final Trade_AcctHold_SubActivity activity;

    /** 行數據。 */
    public final AmountValue item;

    /**
     * The host and row item are fixed when the listener is created, so a tap acts on the item
     * bound at that moment.
     */
    public HoldingClickListener(Trade_AcctHold_SubActivity host, AmountValue item, int mode) {
        this.mode = mode;
        this.activity = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // During a background refresh, the tap opens account login instead of the realtime stock page.
                if (SessionManager.isBackgroundRefresh) {
                    activity.switchFree(AccountLoginActivity.class);
                } else {
                    activity.openRealtimeStockPage(item.code);
                }
                break;
            }
            case 1: {
                String code = item.code;

                Intent intent = new Intent(activity, Trade_AcctPortfolio_SubActivity.class);
                // CLEAR_TOP reuses a portfolio activity already in the task and closes the ones
                // above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The page number is passed as the String "1" or "2", not as an int extra.
                intent.putExtra("TradePage", "1");
                intent.putExtra("TradeStockCode", code);
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 2: {
                String code = item.code;

                Intent intent = new Intent(activity, Trade_AcctPortfolio_SubActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("TradePage", "2");
                intent.putExtra("TradeStockCode", code);
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 3: {
                activity.openPortfolioPage(-3, item.code);
                break;
            }
            default: {
                activity.openPortfolioPage(-12, item.code);
                break;
            }
        }
    }
}
