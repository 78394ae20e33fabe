/*
 * Holds a status, a message and a quote. A non-null quote is stored as a new StockQuote built from
 * the argument, and null stays null.
 */
package app.trade;

import app.order.StockQuote;

public final class StockDetailResult {
  public final StockQuote quote;
  public final String status;
  public final String message;

  public StockDetailResult(String status, String message, StockQuote quote) {
    this.status = status;
    this.message = message;
    if (quote != null) {
      this.quote = new StockQuote(quote);
    } else {
      this.quote = null;
    }
  }
}
