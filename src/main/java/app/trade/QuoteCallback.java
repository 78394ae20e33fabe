/*
 * Single-method callback that delivers a success flag together with a StockQuoteInfo.
 */
package app.trade;

public interface QuoteCallback {
    void onResult(boolean success, StockQuoteInfo stockQuoteInfo);
}
