/*
 * Immutable quote result holding an account number, token and realtime flag, with its own
 * BalanceInfo built by the copy constructor; a null balance stays null.
 */
package app.trade;

import app.account.BalanceInfo;

public final class StockQuoteInfo {
    public final boolean isRealtime;
    public final String accountNo;
    public final String token;
    public final BalanceInfo balanceInfo;

    public StockQuoteInfo(boolean isRealtime, String accountNo, String token, BalanceInfo balanceInfo) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
        this.balanceInfo = balanceInfo != null ? new BalanceInfo(balanceInfo) : null;
    }
}
