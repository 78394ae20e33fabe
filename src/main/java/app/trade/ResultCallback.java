/*
 * Single-method callback that gives its implementer a success flag and a ResultInfo.
 */
package app.trade;

public interface ResultCallback {
  void onResult(boolean isSuccess, ResultInfo result);
}
