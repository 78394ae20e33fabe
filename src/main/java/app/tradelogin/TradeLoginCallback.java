package app.tradelogin;

import app.trade.TradeLoginResult;

/**
 * Receives the result of a trade login request; result is null when success is false.
 */
public interface TradeLoginCallback {
    void onResult(boolean success, TradeLoginResult result);
}
