/*
 * Single-method callback that gives its implementer a success flag and a QuoteRequest result.
 */
package app.trade;

public interface OperationCallback {
  void onOperationResult(boolean isSuccess, QuoteRequest result);
}
