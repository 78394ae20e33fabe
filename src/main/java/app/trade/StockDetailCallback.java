/*
 * Single-method callback that gives its implementer a success flag and a StockDetailResult.
 */
package app.trade;

public interface StockDetailCallback {
  void onQuoteResult(boolean isSuccess, StockDetailResult result);
}
