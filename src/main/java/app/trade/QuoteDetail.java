/*
 * Immutable holder of an account number, token and realtime flag, with its own TradeItemSnapshot
 * built by the copy constructor; a null snapshot stays null.
 */
package app.trade;

import app.order.TradeItemSnapshot;

public final class QuoteDetail {

    public final boolean isRealtime;
    public final String accountNo;
    public final String token;
    public final TradeItemSnapshot detail;

    public QuoteDetail(boolean isRealtime, String accountNo, String token, TradeItemSnapshot tradeItemSnapshot) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
        this.detail = tradeItemSnapshot != null ? new TradeItemSnapshot(tradeItemSnapshot) : null;
    }
}
